/*
 * Shows a slider widget as a ViewPager in which each child widget becomes a page through
 * CMSImageSliderAdapter and gets a themed dot in the indicator row. Binding sets up auto-scroll,
 * full-screen mode and the offscreen limit before attaching the adapter and the page listener. The
 * child list is kept in a field that the page listener reads on every selection. Selection
 * recolors the dots and reports the selected child to the holder listener, folding positions past
 * the list size back into range.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetImageSliderBO;
import es.braratra.sdosproject.inditexcms.entities.vo.DotIndicatorVO;
import es.braratra.sdosproject.inditexcms.entities.vo.PagerPosition;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSImageSliderAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.CMSViewPager;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;

import java.util.List;

public class CMSImageSliderHolder extends CMSBaseHolder {

    private final ViewGroup mContainer;
    private final CMSViewPager mViewPager;
    private final LinearLayout mIndicatorView;
    /**
     * The fallback is used only for an empty child list, because a null list skips the call
     * entirely.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 5;

    private List<CMSWidgetBO> mChildrenWidgets;

    private int mCurrentSelectedIndex = 0;
    private CMSWidgetImageSliderBO mParentWidget;

    public CMSImageSliderHolder(ViewGroup parent, CMSBaseHolderListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_image_slide, parent, false), listener);
        mContainer = itemView.findViewById(R.id.cms_row__container__general);
        mViewPager = itemView.findViewById(R.id.cms_row__container__view_pager);
        mIndicatorView = itemView.findViewById(R.id.cms_row__container__indicator);
    }

    @Override
    public void bindWidget(CMSWidgetBO currentWidget, Context context, CMSHomeDataAdapter adapter) {
        if (currentWidget instanceof CMSWidgetImageSliderBO && mViewPager != null) {
            mParentWidget = (CMSWidgetImageSliderBO) currentWidget;
            // Seconds are converted to milliseconds. For example, 4 turns auto-scroll on with a
            // 4000 ms interval, and 0 turns it off with an interval of 0.
            mViewPager.setHasAutoScroll(mParentWidget.getAutoPagingInSeconds()>0);
            mViewPager.setAutoScrollInterval(mParentWidget.getAutoPagingInSeconds()*1000);
            mViewPager.setActiveFullScreenMode(isFullHeightSlider(currentWidget));
            mViewPager.setAnimationDuration(context.getResources().getInteger(R.integer.cms_slider_animation_duration));
            mChildrenWidgets = mParentWidget.getWidgets();
            if (mChildrenWidgets != null && mIndicatorView != null) {
                // The limit equals the child count, so 3 children keep 3 pages off screen and
                // every page stays instantiated.
                mViewPager.setOffscreenPageLimit(getOffscreenPageLimitToInstantiate(mChildrenWidgets));
                setupViewpagerIndicator(context, mChildrenWidgets);

                mViewPager.setAdapter(new CMSImageSliderAdapter(mChildrenWidgets, getListener(), null));
                // Removing before adding keeps a rebound holder from registering the same listener
                // twice and reporting each page change twice.
                mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
                mViewPager.addOnPageChangeListener(mOnPageChangeListener);

                // The dots are hidden when the page selector is disabled or there is one child or
                // fewer.
                mIndicatorView.setVisibility(!mParentWidget.isShowsPageSelector() || mChildrenWidgets.size()<=1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public boolean isFullHeightSlider(CMSWidgetBO currentWidget){
        // The direction check is case-insensitive. For example, a vertical-slider widget inside a
        // "Column" parent is not full height.
        return !"column".equalsIgnoreCase(currentWidget.getParentFlexDirection()) && currentWidget.isLayoutModeVerticalSlider();
    }

    @Override
    public void setViewHeightWhenChild(CMSWidgetBO widget) {
        // Non-full-height sliders wrap their content, so the row sizes to the pager.
        if(!isFullHeightSlider(widget) && mContainer!=null){
            ViewUtils.setViewHeight(mContainer, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int getOffscreenPageLimitToInstantiate(List<CMSWidgetBO> widgets) {
        return widgets != null && widgets.size() > 0 ? widgets.size() : OFFSCREEN_PAGE_LIMIT;
    }

    public void setupViewpagerIndicator(Context context, List<CMSWidgetBO> mChildrenWidgets) {
        if (mIndicatorView != null) {
            mIndicatorView.removeAllViews();
            DotIndicatorVO dotIndicatorVO;
            View dot;
            // Each child gets one dot styled with that child's own theme, created with its index
            // paired with 0.
            for (int i = 0; i < mChildrenWidgets.size(); i++) {

                final CMSWidgetBO currentWidget = mChildrenWidgets.get(i);
                final CMSTheme currentTheme = currentWidget.getCmsTheme();
                dotIndicatorVO = new DotIndicatorVO(currentTheme);

                dot = dotIndicatorVO.createPagerIndicatorView(context, new PagerPosition(i, 0), null);

                mIndicatorView.addView(dot, dot.getLayoutParams());
            }
        }
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrentSelectedIndex = position;
            selectDot(position);
            if (getListener() != null && mChildrenWidgets != null) {
                if (mCurrentSelectedIndex > -1) {
                    // The guard follows from the position being kept in mCurrentSelectedIndex. For
                    // example, with 3 children, position 4 reports child 4 % 3 = 1.
                    int widgetSize = mChildrenWidgets.size();
                    //positions past the list size wrap around, to allow infinite scroll
                    int indexToUpdate = mCurrentSelectedIndex < widgetSize ? mCurrentSelectedIndex : mCurrentSelectedIndex % widgetSize;
                    getListener().onImageSliderWidgetChanged(mChildrenWidgets.get(indexToUpdate));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void selectDot(int position) {
        DotIndicatorVO dotIndicatorVO;
        for (int i = 0; i < mIndicatorView.getChildCount(); i++) {
            // The theme comes from the selected child, not from each dot's own child, so every dot
            // is redrawn in the selected page's theme. Each dot is updated with its index and the
            // selected position.
            final CMSTheme currentTheme = mChildrenWidgets.get(position % mChildrenWidgets.size()).getCmsTheme();
            dotIndicatorVO = new DotIndicatorVO(currentTheme);
            dotIndicatorVO.updatePagerIndicatorView(mIndicatorView.getChildAt(i), new PagerPosition(i, position), null);
        }
    }

    /**
     * The same container receives margins, padding, background, shadow and border.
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
}
