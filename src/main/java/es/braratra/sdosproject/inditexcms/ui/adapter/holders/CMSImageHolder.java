/*
 * Renders an image CMS widget in a list row. Binding picks the portrait or landscape image for the
 * current orientation and loads it with a crop chosen from the widget's object-fit and
 * object-position styles. It then renders Draft.js rich text over the image and inflates one
 * underlined text view per button. Clicks on the main container send the widget's link to the
 * listener, button clicks send the button's own link, and Draft.js entity clicks go through
 * CMSWidgetUtils. mWidget is assigned only in bindWidget, so the content description and click
 * handlers depend on an earlier bind.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSButtonBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetImageBO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.sdosproject.inditexcms.util.BitmapUtils;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper;
import es.braratra.sdosproject.inditexcms.util.templates.DJSPlaceHolderUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView;
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper;

import java.util.List;

public class CMSImageHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {

    protected final WrapContentHeightImageView mImageView;
    private final ViewGroup mMainContainer;
    private final ViewGroup mTextsContainer;
    private final DraftjsView mDraftJsText;
    private final ViewGroup imageBorderView;
    private final LinearLayout mButtonsContainer;

    /**
     * Replaced on each bind that receives an image widget; a bind with any other widget type
     * leaves the previous value in place.
     */
    private CMSWidgetImageBO mWidget;

    public CMSImageHolder(ViewGroup parent, CMSBaseHolderListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_image, parent, false), listener);
        mImageView = itemView.findViewById(R.id.cms_row__img__image_widget);
        imageBorderView = itemView.findViewById(R.id.cms_row__container__image_widget_border);
        mTextsContainer = itemView.findViewById(R.id.cms_row__label__container_text);
        mDraftJsText = itemView.findViewById(R.id.cms_row__label__text_widget);
        mMainContainer = itemView.findViewById(R.id.cms_row__container__parent);
        mButtonsContainer = itemView.findViewById(R.id.cms_row__container_buttons);
    }

    @Override
    public void bindWidget(CMSWidgetBO currentWidget, Context context, CMSHomeDataAdapter adapter) {
        // The steps run in this order: image, text, buttons, then the click listener. Widgets of
        // other types are ignored entirely, so views keep whatever a previous bind drew.
        if (currentWidget instanceof CMSWidgetImageBO) {
            this.mWidget = (CMSWidgetImageBO) currentWidget;
            final CMSStyleBO style = this.mWidget.getStyles();
            drawImage();
            drawText(style);
            drawButtons();
            setupClickListener();
        }
    }

    @Override
    public String getContentDescription() {
        // The description falls back in three steps: the alternative text, then the text currently
        // shown in the Draft.js view joined with the "/n" separator, then the widget name.
        String accessibility = mWidget.getAlternativeText();
        if(TextUtils.isEmpty(accessibility)){
            if(mDraftJsText!=null){
                accessibility = mDraftJsText.getText("/n");
            }
        }
        if(TextUtils.isEmpty(accessibility)){
            accessibility = mWidget.getName();
        }
        return accessibility;

    }

    @Override
    public void onDraftJsClick(DJSEntityData data) {
        CMSWidgetUtils.processDJSClick(data, getListener(), currentWidget);
    }

    @Override
    public void setViewHeightWhenChild(CMSWidgetBO widget) {
        final  CMSFlexStyleBO flexStyleBO = widget.getFlexStyle();
        // The resize applies only when the widget is not in vertical-slider layout, has a flex
        // style, and that style says height is not assignable. Both the container and the image
        // then wrap their content, so the row takes the image's height.
        if(!widget.isLayoutModeVerticalSlider() && flexStyleBO!=null && !flexStyleBO.isHeightAssignable() && mImageView!=null && mMainContainer!=null){
            ViewUtils.setViewHeight(mMainContainer, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewUtils.setViewHeight(mImageView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public boolean shouldPropagateWidthToChildren() {
        return true;
    }

    private void drawButtons() {

        if (mButtonsContainer != null) {
            // The holder is reused across binds, so old button views are cleared first; otherwise
            // buttons would pile up on each rebind.
            mButtonsContainer.removeAllViews();
            List<CMSButtonBO> buttons = mWidget.getButtons();
            // A null or empty list hides the container.
            boolean hasButtons = CollectionUtils.isNotEmpty(buttons);
            ViewUtils.setVisible(hasButtons, mButtonsContainer);
            if (hasButtons) {
                int length = buttons.size();
                for (int i = 0; i < length; i++) {
                    CMSButtonBO button = buttons.get(i);
                    View buttonView = getButtonView(button, mButtonsContainer);
                    mButtonsContainer.addView(buttonView);
                }
            }
        }
    }

    /**
     * The crop starts as Default and changes only for object-fit "cover" (case-insensitive) with
     * an exact lowercase position. For example, "cover" with "bottom" gives Bottom, "contain"
     * gives Default, and "cover" with "left" matches no case and stays Default. Styles are read
     * from the inherited currentWidget field, not mWidget.
     */
    private CMSImageHelper.Companion.CropType getCropType(){
        CMSImageHelper.Companion.CropType result = new CMSImageHelper.Companion.CropType.Default();
        final CMSStyleBO style = currentWidget.getStyles();
        if(style!=null){
            if("cover".equalsIgnoreCase(style.getObjectFit())){
                switch (style.getObjectPosition()){
                    case "top" :
                        result = new CMSImageHelper.Companion.CropType.CenterTop();
                        break;
                    case "center" :
                        result = new CMSImageHelper.Companion.CropType.Center();
                        break;
                    case "bottom" :
                        result = new CMSImageHelper.Companion.CropType.Bottom();
                        break;
                }
            }else{
                result = new CMSImageHelper.Companion.CropType.Default();
            }
        }
        return result;
    }

    private void drawImage() {
        final CMSImageBO imageData = getImageAccordingToOrientation();
        if (mImageView != null) {
            // With no image or an empty path, the view is hidden and its original size is set to
            // -1 by -1. The border is drawn only when an image is shown.
            if (imageData != null && !TextUtils.isEmpty(imageData.getPath())) {
                CMSImageHelper.Companion.CropType cropType = getCropType();
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setOriginalImageSize(imageData.getWidth(), imageData.getHeight());
                // The path gets the image timestamp appended by BitmapUtils before loading.
                String image = BitmapUtils.addTimestamp(imageData.getPath(), imageData.getTimestamp());
                CMSImageHelper.loadImage(image, mImageView, new CMSImageHelper.Companion.Options(cropType, true, null, 0));
                drawBorder(currentWidget.getStyles(), imageBorderView);
            } else {
                mImageView.setOriginalImageSize(-1,-1);
                ViewUtils.setVisible(false, mImageView);
            }
        }
    }

    private void drawText(CMSStyleBO style) {

        CMSDraftJsDataBO draftjsData = mWidget != null ? mWidget.getTextFromDraftJSFormat() : null;
        String jsJson = draftjsData != null ? draftjsData.getData() : null;
        if (mDraftJsText != null) {
            if (!TextUtils.isEmpty(jsJson)) {
                // Fill placeHolder with base templates
                CMSBaseHolderListener listener = getListener();
                // Placeholders start from the base templates built from the JSON, and the
                // listener, when present, may return a different list.
                List<DJSPlaceHolder> placeHolderList = DJSPlaceHolderUtils.getTemplates(listener, jsJson);

                if (listener != null) {
                    placeHolderList = listener.getPlaceholderList(placeHolderList);
                }
                mDraftJsText.setJsonData(jsJson, this, placeHolderList, CMS.getBaseFontsUri(), CMS.getBaseDefaultRegularFontUri(), CMS.getBaseDefaultBoldFontUri(), getDraftJsBehaviour(), null, false);
                mDraftJsText.setVisibility(View.VISIBLE);
                //Apply Position
                if (style != null && mTextsContainer != null) {
                    style.applyPositionStyle(mTextsContainer, mDraftJsText);
                }
                final CMSLinkBO widgetLink = this.mWidget.getLink();
                if(widgetLink!=null && !TextUtils.isEmpty(widgetLink.getType())){
                    //only if the widget has its own link, the links inside the text stop being clickable
                    CMSWidgetUtils.removeClickableFromChildren(mDraftJsText);
                }
            } else {
                // GONE rather than INVISIBLE, so empty text takes no space in the layout.
                mDraftJsText.setVisibility(View.GONE);
            }
        }
    }

    private View getButtonView(CMSButtonBO button, ViewGroup parent) {
        TextView buttonView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_buttons_item, parent, false);
        // The title is wrapped in u tags and parsed as HTML, which shows the button text
        // underlined.
        buttonView.setText(Html.fromHtml(String.format("<u>%s</u>", button.getTitle())));
        CMSLinkBO link = button.getLink();
        // The link is stored as the view tag so one shared listener can serve every button.
        // Buttons without a link type get no click listener.
        if (link != null && !TextUtils.isEmpty(link.getType())) {
            buttonView.setTag(link);
            buttonView.setOnClickListener(mButtonClick);
        }
        return buttonView;
    }

    private View.OnClickListener mButtonClick = v -> {
        final CMSBaseHolderListener listener = getListener();
        if (listener != null && v != null && v.getTag() instanceof CMSLinkBO) {
            // Button clicks pass only the link, with null for the type and the third argument.
            listener.onCMSItemClick((CMSLinkBO) v.getTag(), null, null);
        }
    };

    private CMSImageBO getImageAccordingToOrientation() {
        int currentOrientation = itemView.getResources().getConfiguration().orientation;
        // Only portrait uses the main image; any other orientation value returns the landscape
        // image.
        if (Configuration.ORIENTATION_PORTRAIT == currentOrientation) {
            return mWidget.getImage();

        } else {
            return mWidget.getLandscapeImage();
        }
    }

    public WrapContentHeightImageView getImageView() {
        return mImageView;
    }

    /**
     * Margins, background and shadow go on the main container, padding on the text container, and
     * the border on the image view.
     */
    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mTextsContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mMainContainer;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return mMainContainer;
    }

    @Override
    public View getViewToApplyDrawBorderWidget() {
        return mImageView;
    }

    private void setupClickListener() {
        CMSBaseHolderListener listener = getListener();
        // The main container becomes clickable only if the base class allows this listener to
        // handle clicks. The same check runs again when the click happens.
        if (canManageClick(listener) && mMainContainer != null) {
            mMainContainer.setOnClickListener(onImageClick);
        }
    }

    private View.OnClickListener onImageClick = v -> {
        CMSBaseHolderListener listener = getListener();
        if (canManageClick(listener)) {
            listener.onCMSItemClick(mWidget.getLink(), mWidget.getType(), null);
        }
    };

    public ViewGroup getMainContainer() {
        return mMainContainer;
    }
}
