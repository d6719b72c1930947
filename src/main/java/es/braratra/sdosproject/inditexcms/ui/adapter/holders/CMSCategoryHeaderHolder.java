/*
 * Renders a category widget as a header row. When the widget has artwork, the row shows an image
 * (portrait first, cover as fallback) and three Draft.js text layers: header, cover and footer.
 * Without artwork it shows a plain label with the category name. bindWidget stores the adapter and
 * widget, and the container click handler later reads them to either toggle the subcategory rows
 * in the adapter or send a link to the listener. The margin and padding hooks recompute each text
 * layer's padding from the container size, because percentage paddings need a width and height.
 * getNewWidgetsList is static and is also used by CMSCategoryItemHolder to build child rows.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryArtworkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataWithStylesBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCategoryItemBO;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.sdosproject.inditexcms.util.BitmapUtils;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper;
import es.braratra.sdosproject.inditexcms.util.templates.DJSPlaceHolderUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView;

import java.util.ArrayList;
import java.util.List;

public class CMSCategoryHeaderHolder
        extends CMSBaseHolder {

    private final WrapContentHeightImageView mImageView
            = itemView.findViewById(R.id.cms_row__img__image_widget);

    private final DraftjsView mCoverTextDraftjsView
            = itemView.findViewById(R.id.cms_row__label__covertext_widget);

    private final DraftjsView mFooterTextDraftjsView
            = itemView.findViewById(R.id.cms_row__label__footertex_widget);

    private final DraftjsView mHeaderTextDraftjsView
            = itemView.findViewById(R.id.cms_row__label__headertext_widget);

    private final ConstraintLayout mContainer
            = itemView.findViewById(R.id.cms_row__container__parent);

    /**
     * Fallback label, visible only when the bound widget has no artwork.
     */
    private final TextView defaulTextViewWithoutArtWork
            = itemView.findViewById(R.id.cms_row__label__default_without_artwork);

    /**
     * Set by bindWidget; while it is null, container clicks and the margin and padding hooks skip
     * the widget-specific work.
     */
    private CMSWidgetCategoryItemBO mWidget;
    private CMSHomeDataAdapter mAdapter;
    private Context mApp;

    /**
     * Last container size recorded by applyMarginsToWidget. Both stay 0 until that hook runs, so
     * text padding computed during an earlier bind resolves percentages against 0.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public CMSCategoryHeaderHolder(ViewGroup parent, CMSBaseHolderListener listener) {
        this(R.layout.row_cms_widget_category_header, parent, listener);
    }

    /**
     * The field initializers run after super returns, so itemView is already the inflated layout.
     * Any layout passed here must contain every id those initializers look up.
     */
    public CMSCategoryHeaderHolder(@LayoutRes int layoutId, ViewGroup parent, CMSBaseHolderListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), listener);
        bindListener();
    }

    private void bindListener() {
        mContainer.setOnClickListener(this::handleContainerClick);
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
        this.mAdapter = adapter;
        this.mApp = context.getApplicationContext();
        if (widget instanceof CMSWidgetCategoryItemBO) {
            CMSWidgetCategoryItemBO widgetItem = (CMSWidgetCategoryItemBO) widget;
            mWidget = widgetItem;
            CMSCategoryBO category = widgetItem.getCategory();
            Long categoryId = null;
            if (category != null) categoryId = category.getId();
            CMSCategoryArtworkBO artwork = widgetItem.getArtWork();
            // Reset the original size first so a recycled row does not keep the previous image's
            // dimensions when this widget has no usable image.
            mImageView.setOriginalImageSize(-1, -1);
            defaulTextViewWithoutArtWork.setVisibility(artwork == null ? View.VISIBLE : View.GONE);
            if (artwork != null) {
                CMSImageBO image = prepareImage(artwork);
                if (image != null && !TextUtils.isEmpty(image.getPath())) {
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setOriginalImageSize(image.getWidth(), image.getHeight());
                    String url = BitmapUtils.addTimestamp(image.getPath(), image.getTimestamp());
                    CMSImageHelper.loadImage(url, mImageView);
                } else {
                    // Clear the drawable so a recycled row does not keep showing the previous
                    // category's picture.
                    mImageView.setImageURI(Uri.EMPTY);
                    mImageView.setVisibility(View.GONE);
                }
                drawHeaderText(widgetItem, artwork, categoryId);
                drawCoverText(widgetItem, artwork, categoryId);
                drawFooterText(widgetItem, artwork, categoryId);
            } else {
                // With no artwork, every artwork view is hidden and emptied, and the fallback
                // label gets the category name. Without a category, these views are not touched.
                if (widgetItem.getCategory() != null) {
                    mImageView.setImageURI(Uri.EMPTY);
                    mImageView.setVisibility(View.GONE);
                    mCoverTextDraftjsView.setVisibility(View.GONE);
                    mCoverTextDraftjsView.removeAllViews();
                    mHeaderTextDraftjsView.setVisibility(View.GONE);
                    mHeaderTextDraftjsView.removeAllViews();
                    mFooterTextDraftjsView.setVisibility(View.GONE);
                    mFooterTextDraftjsView.removeAllViews();

                    defaulTextViewWithoutArtWork.setText(widgetItem.getCategory().getName());
                }
            }
        }
    }


    @Override
    public View getViewToApplyDrawBorderWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mContainer;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mContainer;
    }

    /**
     * The base class applies the margins first. Then the container's current width and height are
     * stored, and all three text paddings are recomputed against them. Before layout, getWidth and
     * getHeight return 0.
     */
    @Override
    public void applyMarginsToWidget(ViewGroup view) {
        super.applyMarginsToWidget(view);
        mWidth = view.getWidth();
        mHeight = view.getHeight();
        if (mWidget != null) {
            CMSCategoryArtworkBO artWork = mWidget.getArtWork();
            if (artWork != null) {
                applyPaddingToText(mCoverTextDraftjsView, artWork.getCoverText(), mWidth, mHeight);
                applyPaddingToText(mHeaderTextDraftjsView, artWork.getHeaderText(), mWidth, mHeight);
                applyPaddingToText(mFooterTextDraftjsView, artWork.getFooterText(), mWidth, mHeight);
            }
        }
    }

    /**
     * Same recomputation as the margin hook, but the container size is used only locally and does
     * not update mWidth and mHeight.
     */
    @Override
    public void applyPaddingToWidget(ViewGroup view){
        super.applyPaddingToWidget(view);
        if(mWidget != null && mWidget.getArtWork() != null) {
            int width = view.getWidth();
            int height =  view.getHeight();

            applyPaddingToText(mHeaderTextDraftjsView, mWidget.getArtWork().getHeaderText(), width, height);
            applyPaddingToText(mCoverTextDraftjsView, mWidget.getArtWork().getCoverText(), width, height);
            applyPaddingToText(mFooterTextDraftjsView, mWidget.getArtWork().getFooterText(), width, height);
        }
    }

    /**
     * Converts each side of the style's padding to pixels. Left and right percentages are resolved
     * against width, top and bottom percentages against height. Other values are used directly.
     * Without styles, all four sides become 0, which clears padding left from an earlier bind.
     */
    private void applyPaddingToText(ViewGroup view, CMSDraftJsDataWithStylesBO draftJsDataWithStylesBO, int width,
                                    int height) {
        // Returns before any padding is set, so a text layer without data keeps whatever padding
        // it already had.
        if (view == null || draftJsDataWithStylesBO == null)
            return;

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        CMSStyleBO styles = draftJsDataWithStylesBO.getStyles();
        if (styles != null) {
            CMSUnitMeasurement measureLeft = new CMSUnitMeasurement(styles.getPaddingLeft());
            CMSUnitMeasurement measureTop = new CMSUnitMeasurement(styles.getPaddingTop());
            CMSUnitMeasurement measureRight = new CMSUnitMeasurement(styles.getPaddingRight());
            CMSUnitMeasurement measureBottom = new CMSUnitMeasurement(styles.getPaddingBottom());

            paddingLeft = measureLeft.isPercent() ? measureLeft.getValueFromPercent(width) : measureLeft.getValue();
            paddingTop = measureTop.isPercent() ? measureTop.getValueFromPercent(height) : measureTop.getValue();
            paddingRight = measureRight.isPercent() ? measureRight.getValueFromPercent(width) : measureRight.getValue();
            paddingBottom =
                    measureBottom.isPercent() ? measureBottom.getValueFromPercent(height) : measureBottom.getValue();
        }

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    private void drawFooterText(CMSWidgetCategoryItemBO categoryWidget, CMSCategoryArtworkBO artworkBO, Long id) {
        CMSDraftJsDataWithStylesBO cmsDraftJsDataBO = artworkBO.getFooterText();
        drawDjsTextView(mFooterTextDraftjsView, categoryWidget, cmsDraftJsDataBO, id);
    }

    private void drawCoverText(CMSWidgetCategoryItemBO categoryWidget, CMSCategoryArtworkBO artworkBO, Long id) {
        CMSDraftJsDataWithStylesBO cmsDraftJsDataBO = artworkBO.getCoverText();
        drawDjsTextView(mCoverTextDraftjsView, categoryWidget, cmsDraftJsDataBO, id);
    }

    public void drawHeaderText(CMSWidgetCategoryItemBO categoryWidget, CMSCategoryArtworkBO artworkBO, Long id) {
        CMSDraftJsDataWithStylesBO cmsDraftJsDataBO = artworkBO.getHeaderText();
        drawDjsTextView(mHeaderTextDraftjsView, categoryWidget, cmsDraftJsDataBO, id);
    }

    /**
     * Draws one text layer. The raw data string is scanned for placeholder templates, and the
     * listener may replace that list. The view then gets the text, the placeholders and the base
     * font URIs from CMS. Empty text hides the view only when the widget has a category; otherwise
     * its visibility is left as it was.
     */
    private void drawDjsTextView(DraftjsView draftjsView, CMSWidgetCategoryItemBO categoryWidgetBO,
                                 CMSDraftJsDataWithStylesBO draftJsDataWithStylesBO, Long id) {
        if (draftjsView != null) {
            String coverText = null;
            if (draftJsDataWithStylesBO != null) {
                coverText = draftJsDataWithStylesBO.getData();
            }
            if (!TextUtils.isEmpty(coverText)) {
                CMSBaseHolderListener listener = getListener();
                List<DJSPlaceHolder> placeHolders = DJSPlaceHolderUtils.getTemplates(listener, coverText);
                List<DJSPlaceHolder> toList = placeHolders;
                // Without a listener, the placeholders from the template scan are passed on
                // unchanged.
                if (listener != null) {
                    toList = listener.getPlaceholderList(placeHolders);
                }
                draftjsView.setJsonData(coverText, null, toList, CMS.getBaseFontsUri(), CMS.getBaseDefaultRegularFontUri(),
                        CMS.getBaseDefaultBoldFontUri(), getDraftJsBehaviour(), null, false);
                // Uses the stored mWidth and mHeight, which may still be 0 at bind time; the
                // margin and padding hooks compute the padding again once the container has a
                // size.
                applyPaddingToText(itemView.getContext(), draftjsView, draftJsDataWithStylesBO.getStyles(), mWidth, mHeight);
                draftjsView.setVisibility(View.VISIBLE);
            } else if(categoryWidgetBO.getCategory() != null) {
                draftjsView.setVisibility(View.GONE);
            }
        }
    }

    private void handleContainerClick(View view) {
        onHeaderClick();
    }

    /**
     * Does nothing until bindWidget has supplied both an adapter and a widget with a category. A
     * category is expandable when it has subcategories and is not flagged to ignore expansion. Any
     * other category becomes a plain link to the listener.
     */
    private void onHeaderClick() {
        if (mAdapter != null && mWidget != null) {
            CMSCategoryBO category = mWidget.getCategory();

            if (category != null) {
                CMSBaseHolderListener listener = getListener();
                CMSCategoryBO currentCategory = category;

                // Category with subcategories that can be expanded.
                if (CollectionUtils.isNotEmpty(currentCategory.getSubcategories()) &&
                        !currentCategory.isIgnoreExpandSubcategories()) {

                    // If the listener returns true, it takes over the click: the holder sends it a
                    // link typed menuLink instead of expanding or collapsing.
                    if (listener == null || !listener.onInterceptCategoryTreeHeaderClick(currentCategory)) {

                        // Expansion state is read from the adapter by category rather than kept in
                        // this holder.
                        if (mAdapter.isExpandedItem(currentCategory)) {
                            mAdapter.collapseItem(mWidget, true);
                        } else {
                            mAdapter.expandItem(mWidget, getNewWidgetsList(mWidget));
                        }

                    } else {
                        CMSLinkBO link = new CMSLinkBO(
                                currentCategory,
                                new CMSLinkBOWidgetParams(CMSWidgetUtils.getWidgetType(mWidget), mWidget.getName(), mWidget.getCompositionId()));
                        link.setType("menuLink");
                        listener.onCMSItemClick(link, mWidget.getType(), null);
                    }

                } else {
                    if (listener != null) {
                        CMSLinkBO link = new CMSLinkBO(currentCategory,
                                new CMSLinkBOWidgetParams(CMSWidgetUtils.getWidgetType(mWidget), mWidget.getName(), mWidget.getCompositionId()));
                        // Only this non-expandable path puts the widget id on the link.
                        link.setWidgetId(mWidget.getId());
                        listener.onCMSItemClick(link, mWidget.getType(), null);
                    }
                }

            }
        }
    }

    /**
     * Builds one child widget per subcategory, in list order, each pointing back to the parent by
     * id. A null widget, category or subcategory list gives an empty list. For example, three
     * subcategories give three children.
     */
    public static List<CMSWidgetBO> getNewWidgetsList(CMSWidgetCategoryItemBO categoryItemWidget) {
        List<CMSWidgetBO> widgets = new ArrayList<>();
        if (categoryItemWidget != null) {
            CMSCategoryBO category = categoryItemWidget.getCategory();
            if (category != null && category.getSubcategories() != null) {
                List<CMSCategoryBO> subcategories = category.getSubcategories();
                int count = subcategories.size();
                for (int i = 0; i < count; i++) {
                    CMSWidgetCategoryItemBO child = new CMSWidgetCategoryItemBO(subcategories.get(i), false);
                    child.setParentWidgetId(categoryItemWidget.getId());

                    // Each child gets its own style object that copies only the parent's left and
                    // right margins, so children do not share a style instance with each other or
                    // with the parent.
                    CMSStyleBO styles = new CMSStyleBO();
                    CMSStyleBO parentStyles = categoryItemWidget.getStyles();
                    if (parentStyles != null) {
                        styles.setMarginLeft(parentStyles.getMarginLeft());
                        styles.setMarginRight(parentStyles.getMarginRight());
                    }
                    child.setStyles(styles);

                    widgets.add(child);
                }
            }
        }
        return widgets;
    }


    /**
     * Returns the portrait image when its path is non-empty. Otherwise it returns the cover image,
     * which may be null or have an empty path; bindWidget then hides the image view.
     */
    private CMSImageBO prepareImage(CMSCategoryArtworkBO artworkBO) {
        CMSImageBO coverImage = artworkBO.getCoverImage();
        CMSImageBO coverPortraitImage = artworkBO.getCoverPortraitImage();
        return coverPortraitImage != null && !TextUtils.isEmpty(coverPortraitImage.getPath()) ? coverPortraitImage :
                coverImage;
    }
}
