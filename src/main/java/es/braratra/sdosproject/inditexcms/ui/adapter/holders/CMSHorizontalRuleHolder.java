/*
 * Shows a horizontal rule widget, sized from its style. bindWidget does nothing. Sizing happens in
 * setViewHeightWhenChild, which sets the rule's pixel height and its width as a percentage of the
 * parent ConstraintLayout. Padding, margins and shadow go on the parent container, while
 * background and border go on the rule itself.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetHorizontalRuleBO;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;

public class CMSHorizontalRuleHolder extends CMSBaseHolder {
    private final ConstraintLayout mMainContainer;
    private final ViewGroup mHorizontalRuleView;

    public CMSHorizontalRuleHolder(ViewGroup parent, CMSBaseHolderListener holderListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_horizontal_rule, parent, false), holderListener);

        mMainContainer = itemView.findViewById(R.id.cms_row__container__parent);
        mHorizontalRuleView = itemView.findViewById(R.id.cms_row__container__horizontal_rule);
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter dataAdapter) {
    }

    /**
     * Applies only to horizontal rule widgets that have styles and a rule view. Any other case
     * leaves the sizes unchanged.
     */
    @Override
    public void setViewHeightWhenChild(CMSWidgetBO widget) {
        if (!(widget instanceof CMSWidgetHorizontalRuleBO)) {
            return;
        }

        CMSStyleBO styles = widget.getStyles();
        if (styles == null || mHorizontalRuleView == null) {
            return;
        }

        int height = styles.getHeightPixel(itemView.getContext());
        ViewUtils.setViewHeight(mHorizontalRuleView, height);

        int widthPercent = styles.getWidthPercent();
        // Example: 50 percent gives a ratio of 0.5. Zero or a negative value gives 1, which is
        // full width.
        double ratio = widthPercent > 0 ? widthPercent / 100d : 1d;
        // Apply the width ratio to the rule inside the parent constraint layout
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the container's current constraints, so applying the set changes only the
        // rule's percent width.
        constraintSet.clone(mMainContainer);
        constraintSet.constrainPercentWidth(mHorizontalRuleView.getId(), (float) ratio);
        constraintSet.applyTo(mMainContainer);
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mHorizontalRuleView;
    }

    @Override
    public View getViewToApplyDrawBorderWidget() {
        return mHorizontalRuleView;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return mMainContainer;
    }
}
