/*
 * Renders a CMS text widget whose content is DraftJS JSON, using a DraftjsView inside a main
 * container. bindWidget extracts the JSON string, builds the placeholder list from the text's
 * templates and lets the listener replace it, then passes everything to the view with this holder
 * as click listener, so entity taps come back through onDraftJsClick. Position styles and text
 * shadows are applied after the content is set. Visibility based on readiness and the blink
 * animation follow. One blink animation object per holder is started and stopped by the window
 * attach and detach callbacks, and shadows are drawn on the inner text views instead of the
 * container.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetTextBO;
import es.braratra.sdosproject.inditexcms.enums.CMSShadowType;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.CMSBlinkAnimation;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;
import es.braratra.sdosproject.inditexcms.util.templates.DJSPlaceHolderUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView;
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper;

import java.util.List;

public class CMSTextHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {

    /**
     * Both views may be null if the layout lacks them, hence the checks in each method. The blink
     * animation object is created once and reused across binds.
     */
    protected final DraftjsView draftJsText;
    protected final ViewGroup mainContainer;
    protected final CMSBlinkAnimation cmsBlinkAnimation;

    public CMSTextHolder(ViewGroup parentView, CMSBaseHolderListener listener) {
        super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.row_cms_widget_text,
                parentView, false), listener);

        draftJsText = (DraftjsView) itemView.findViewById(R.id.cms_row__label__text_widget);
        //Main parent view
        mainContainer = (ViewGroup) itemView.findViewById(R.id.cms_row__container__text_widget);
        cmsBlinkAnimation = new CMSBlinkAnimation();
    }

    @Override
    public boolean shouldPropagateWidthToChildren() {
        return true;
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
        if (widget instanceof CMSWidgetTextBO) {
            if (draftJsText != null) {
                // Padding is reset on every bind, so spacing left over from a widget bound earlier
                // to this recycled holder does not carry over.
                draftJsText.setPadding(0, 0, 0, 0);
                CMSWidgetTextBO widgetText = (CMSWidgetTextBO) widget;

                // Wrap content lets the text take only its own width when it shares a row with
                // sibling widgets (see shouldChangeWrapContentWidth).
                if (shouldChangeWrapContentWidth(widgetText)) {
                    if (mainContainer != null) {
                        mainContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    draftJsText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                String contentText = null;
                // The content stays null when the DraftJS text object is missing, and both null
                // and empty strings take the GONE branch below.
                if (widgetText.getTextFromDraftJSFormat() != null) {
                    contentText = widgetText.getTextFromDraftJSFormat().getData();
                }
                if (!TextUtils.isEmpty(contentText)) {

                    CMSBaseHolderListener listener = getListener();
                    // Placeholders are first gathered from templates found in the content. A
                    // non-null listener may return a different list, and that list is what the
                    // view receives.
                    List<DJSPlaceHolder> placeholderList =
                            DJSPlaceHolderUtils.getTemplates(listener, contentText);
                    if (listener != null) {
                        placeholderList = listener.getPlaceholderList(placeholderList);
                    }

                    // Passing this as the DraftJsListener routes entity clicks to onDraftJsClick.
                    // Styles and the shadow run after setJsonData, so the shadow reaches the child
                    // text views present once the content is set.
                    draftJsText.setJsonData(contentText, this, placeholderList, CMS.getBaseFontsUri(),
                            CMS.getBaseDefaultRegularFontUri(), CMS.getBaseDefaultBoldFontUri(), getDraftJsBehaviour(), null, false);
                    applyStyles(widgetText);
                    applyShadowToDraftJs(widgetText.getStyles());
                    draftJsText.setVisibility(View.VISIBLE);
                } else {
                    draftJsText.setVisibility(View.GONE);
                }
                // Visibility follows isReadyToRender whether or not text was shown. The override
                // below also shows or hides the main container.
                updateVisibility(widgetText.isReadyToRender());

                // A blinking widget attaches the animation to the text view. Otherwise any
                // animation left over from an earlier bind of this holder is stopped.
                if(widget.isBlink()) {
                    cmsBlinkAnimation.attachToView(draftJsText);
                } else {
                    cmsBlinkAnimation.stop();
                }
            }
        }
    }

    /**
     * This method will apply the configured shadow to the text views of the DraftJs text
     *
     * @param styles to apply the shadow
     */
    private void applyShadowToDraftJs(CMSStyleBO styles) {
        // Shadow values come from resources for each shadow type. A type outside the three cases
        // keeps every value at 0, and a zero radius clears the shadow layer on each text view.
        if (styles != null && draftJsText != null) {
            int dx = 0;
            int dy = 0;
            int radius = 0;
            int color = 0;

            Resources resources = itemView.getContext().getResources();
            if (styles.getShadowType() != CMSShadowType.NONE) {

                switch (styles.getShadowType()) {
                    case FIRST_SHADOW:
                        radius = resources.getInteger(R.integer.shadow_text_first_radius);
                        dy = resources.getInteger(R.integer.shadow_text_first_dy);
                        dx = resources.getInteger(R.integer.shadow_text_first_dx);
                        color = resources.getColor(R.color.shadow_text_first_color);
                        break;
                    case SECOND_SHADOW:
                        radius = resources.getInteger(R.integer.shadow_text_second_radius);
                        dy = resources.getInteger(R.integer.shadow_text_second_dy);
                        dx = resources.getInteger(R.integer.shadow_text_second_dx);
                        color = resources.getColor(R.color.shadow_text_second_color);
                        break;
                    case THIRD_SHADOW:
                        radius = resources.getInteger(R.integer.shadow_text_third_radius);
                        dy = resources.getInteger(R.integer.shadow_text_third_dy);
                        dx = resources.getInteger(R.integer.shadow_text_third_dx);
                        color = resources.getColor(R.color.shadow_text_third_color);
                        break;
                }

                // Only direct TextView children get the shadow. Nested or non-text children are
                // skipped.
                int childrenCount = draftJsText.getChildCount();
                for (int i = 0; i < childrenCount; i++) {
                    View child = draftJsText.getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setShadowLayer(radius, dx, dy, color);
                    }
                }
            }
        }
    }

    /**
     * Position styles act on the container and the text view together, so both views must be found
     * and the widget must carry styles.
     */
    public void applyStyles(CMSWidgetBO widget) {
        CMSStyleBO styles = widget.getStyles();
        if (styles != null && mainContainer != null && draftJsText != null) {
            styles.applyPositionStyle(mainContainer, draftJsText);
        }
    }

    @Override
    public void onDraftJsClick(DJSEntityData djsEntityData) {
        // The clicked entity is passed with the inherited current widget, so the utility has the
        // widget context for the click.
        CMSWidgetUtils.processDJSClick(djsEntityData, getListener(), currentWidget);
    }

    /**
     * By Java precedence this reads as forceWrapContent || ("row" && hasBrothers). For example, a
     * parent direction of "column" with sibling widgets returns false unless forceWrapContent is
     * set, and "row" without siblings also returns false.
     */
    public boolean shouldChangeWrapContentWidth(CMSWidgetTextBO widgetTextBO) {
        return forceWrapContent ||
                "row".equals(widgetTextBO.getParentFlexDirection())
                        && widgetTextBO.hasBrothersWidgets();
    }

    @Override
    public void onHolderAttachedToWindow() {
        // Blinking restarts when the view returns to the window, because detaching stops it. This
        // happens only for a bound widget flagged to blink.
        super.onHolderAttachedToWindow();
        if (currentWidget != null && currentWidget.isBlink()) {
            cmsBlinkAnimation.start();
        }
    }

    @Override
    public void onHolderDetachedFromWindow() {
        super.onHolderDetachedFromWindow();
        cmsBlinkAnimation.stop();
    }

    @Override
    public void updateVisibility(boolean visible) {
        super.updateVisibility(visible);
        if (mainContainer != null) {
            mainContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Margins, padding, background and border all go on the main container. The shadow target is
     * null because the shadow is drawn on the text views instead.
     */
    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mainContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mainContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mainContainer;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return null;
    }

    @Override
    public View getViewToApplyDrawBorderWidget() {
        return mainContainer;
    }

    @Override
    public void applyShadowToWidget(CMSStyleBO styles) {
        // Shadow is applied to the text views in applyShadowToDraftJs instead
    }
}
