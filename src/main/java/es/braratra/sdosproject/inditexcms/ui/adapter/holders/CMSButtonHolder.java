/*
 * Binds a button widget into a container that holds an optional image and an optional DraftJs
 * text. bindWidget draws the image, then the text, then attaches the click handler, then applies
 * the image-to-text layout, and sets container visibility last. The layout step depends on the
 * visibility that drawImage and drawText leave behind. The same container is returned as the
 * target for margins, padding, background, shadow and border, so these styles wrap both image and
 * text.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetButtonBO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.sdosproject.inditexcms.util.BitmapUtils;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;
import es.braratra.sdosproject.inditexcms.util.ColorUtils;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper;
import es.braratra.sdosproject.inditexcms.util.templates.DJSPlaceHolderUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView;
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper;

import java.util.List;

/**
 * Inditex button holder
 */

public class CMSButtonHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {

    /**
     * Reads mWidget when the click happens, so it sends the link of the most recent bind. The
     * widget type is passed as the action source and the label source is null. canManageClick is
     * checked again at click time because the listener may have changed since bind.
     */
    private final View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CMSBaseHolderListener cmsBaseHolderListener = getListener();
            if (canManageClick(cmsBaseHolderListener)) {
                cmsBaseHolderListener.onCMSItemClick(mWidget.getLink(), mWidget.getType(), null);
            }
        }
    };

    /**
     * Set only when bindWidget receives a CMSWidgetButtonBO. Any other widget type leaves the
     * previous value in place.
     */
    private CMSWidgetButtonBO mWidget;

    private final ConstraintLayout mContainer;
    private final WrapContentHeightImageView mImageView;
    private final DraftjsView mTextView;


    public CMSButtonHolder(ViewGroup parent, CMSBaseHolderListener listener) {
        // The view is inflated with attachToRoot false because the RecyclerView attaches item
        // views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_button, parent, false), listener);

        mContainer = itemView.findViewById(R.id.cms_row__container__parent);
        mImageView = itemView.findViewById(R.id.cms_row__img__button_widget);
        mTextView = itemView.findViewById(R.id.cms_row__label__button_widget);

    }

    /**
     * Width and height are passed to the view before the load starts. A hidden image is reset to
     * -1, -1. setImageVisibility runs after the load, so an image with a valid path can still end
     * up hidden.
     */
    private void drawImage(CMSWidgetButtonBO CMSWidgetButtonBO, Context context, String imageToTextPosition) {
        CMSImageBO image = getWidgetImage(CMSWidgetButtonBO);
        WrapContentHeightImageView imageView = mImageView;
        if (imageView != null) {
            if ((image != null) && !TextUtils.isEmpty(image.getPath())) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOriginalImageSize(image.getWidth(), image.getHeight(), true);
                String path = BitmapUtils.addTimestamp(image.getPath(), image.getTimestamp());
                CMSImageHelper.loadImage(path, imageView);
            } else {
                ViewUtils.setVisible(false, imageView);
                imageView.setOriginalImageSize(-1, -1);
            }
            setImageVisibility(imageToTextPosition);
        }
    }

    private void drawText(CMSWidgetButtonBO cmsWidgetButtonBO, CMSStyleBO styles) {
        if (mTextView == null) {
            return;
        }

        // The text starts hidden so it stays gone when the data is empty or renders to empty text.
        // It becomes visible only after setJsonData, once isEmptyText is false.
        mTextView.setVisibility(View.GONE);
        CMSDraftJsDataBO textBO = cmsWidgetButtonBO.getText();
        String data = textBO != null ? textBO.getData() : null;

        if (!TextUtils.isEmpty(data)) {

            CMSBaseHolderListener listener = getListener();
            // Default placeholders come from the listener and the text data. A non-null listener
            // can then replace them through getPlaceholderList; with no listener the defaults are
            // used unchanged.
            List<DJSPlaceHolder> placeHolders = DJSPlaceHolderUtils.getTemplates(listener, data);
            List<DJSPlaceHolder> finalPlaceHolders = listener != null ? listener.getPlaceholderList(placeHolders) : placeHolders;

            mTextView.setJsonData(data, this,
                    finalPlaceHolders,
                    CMS.getBaseFontsUri(),
                    CMS.getBaseDefaultRegularFontUri(),
                    CMS.getBaseDefaultBoldFontUri(),
                    getDraftJsBehaviour(),
                    getTextPressedColor(styles), false);

            if (!mTextView.isEmptyText()) {
                mTextView.setVisibility(View.VISIBLE);

                if (styles != null && (mContainer != null)) {
                    styles.applyPositionStyle(mContainer, mTextView);
                }

                // We don't want the text to be clickable
                CMSLinkBO link = cmsWidgetButtonBO.getLink();
                // This applies only when the link has a non-empty type. Without one, DraftJs
                // entity clicks stay active and reach onDraftJsClick.
                if (link != null && !TextUtils.isEmpty(link.getType())) {
                    CMSWidgetUtils.removeClickableFromChildren(mTextView);
                }

            }
        }
    }

    /**
     * Returns null when there are no styles or no pressed color. Otherwise the hex value is
     * normalised by ColorUtils before it reaches the DraftJs view.
     */
    private String getTextPressedColor(CMSStyleBO cmsStyleBO) {
        String textPressedColor = null;
        if (cmsStyleBO != null) {
            textPressedColor = cmsStyleBO.getPressedColor();
            if (!TextUtils.isEmpty(textPressedColor)) {
                textPressedColor = ColorUtils.normalizeHexColor(textPressedColor);
            }
        }
        return textPressedColor;
    }

    /**
     * Prefers the portrait image and falls back to the generic image. It may return null, and
     * drawImage handles that by hiding the view.
     */
    private CMSImageBO getWidgetImage(CMSWidgetButtonBO CMSWidgetButtonBO) {
        CMSImageBO image;
        image = CMSWidgetButtonBO.getPortraitImage();
        if (image == null) {
            image = CMSWidgetButtonBO.getImage();
        }
        return image;
    }

    /**
     * Hides the image when the image-to-text position is missing or not a known one.
     */
    private void setImageVisibility(String imageToTextPosition) {
        // Hiding also resets the original size to -1, -1, matching what drawImage does for a
        // missing image path. For example, a value of "top" falls to the default branch and hides
        // the view.
        WrapContentHeightImageView imageView = mImageView;
        if (imageView != null) {
            if (imageToTextPosition != null) {
                switch (imageToTextPosition) {
                    case "center":
                    case "middle":
                    case "up":
                    case "down":
                    case "left":
                    case "right":
                        // do nothing
                        break;
                    default:
                        ViewUtils.setVisible(false, imageView);
                        imageView.setOriginalImageSize(-1, -1);
                        break;
                }
            } else {
                ViewUtils.setVisible(false, imageView);
                imageView.setOriginalImageSize(-1, -1);
            }
        }
    }

    @Override
    public void bindWidget(CMSWidgetBO cmsWidgetBO, final Context context, CMSHomeDataAdapter adapter) {
        // Other widget types are ignored, so the views keep whatever the previous bind set.
        if (cmsWidgetBO instanceof CMSWidgetButtonBO) {
            mWidget = (CMSWidgetButtonBO) cmsWidgetBO;
            CMSStyleBO cmsStyleBO = mWidget.getStyles();

            drawImage(mWidget, context, cmsStyleBO.getImageToTextPosition());
            drawText(mWidget, cmsStyleBO);

            // The listener is attached only when canManageClick accepts the current listener.
            if (canManageClick(getListener())) {
                mContainer.setOnClickListener(onButtonClick);
            }

            // We apply image to text position
            if (mContainer != null && mImageView != null && mTextView != null && ViewUtils.isVisible(mImageView) && ViewUtils.isVisible(mTextView)) {
                cmsStyleBO.applyImageToTextPosition(mContainer, mImageView, mTextView);
            }

            // Runs last, so a widget that is not ready to render hides the whole container even
            // after the image and text were shown.
            updateVisibility(mWidget.isReadyToRender());
        }
    }

    @Override
    public void updateVisibility(boolean isReadyToRender) {
        super.updateVisibility(isReadyToRender);
        if (mContainer != null) {
            mContainer.setVisibility(isReadyToRender ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Margins, padding, background, shadow and border all target mContainer, so they wrap both the
     * image and the text.
     */
    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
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
    public View getViewToApplyDrawBorderWidget() {
        return mContainer;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onDraftJsClick(DJSEntityData entity) {
        // Passes the base holder's currentWidget rather than mWidget to the shared DraftJs click
        // handling.
        CMSWidgetUtils.processDJSClick(entity, getListener(), currentWidget);
    }
}
