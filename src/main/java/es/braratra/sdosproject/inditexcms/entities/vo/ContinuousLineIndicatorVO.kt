/*
 * Supplies line indicators that fill progressively: every segment up to and including the selected
 * one gets the filled drawable, so they read as one continuous bar, with light or dark shapes
 * chosen by theme.
 */
package es.braratra.sdosproject.inditexcms.entities.vo

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme

class ContinuousLineIndicatorVO(
    val theme: CMSTheme
) : PagerIndicatorVO() {

    override fun getSelectedPagerDrawable(): Int {
        return if (theme is CMSTheme.LightTheme) {
            R.drawable.cms_shape_line_slides_indicator
        } else {
            R.drawable.cms_shape_line_slides_indicator_dark
        }
    }

    override fun getUnselectedPagerDrawable(): Int {
        return if (theme is CMSTheme.LightTheme) {
            R.drawable.cms_shape_line_empty_slides_indicator
        } else {
            R.drawable.cms_shape_line_empty_slides_indicator_dark
        }
    }

    override fun shouldDrawSelectedPagerDrawable(pagerPosition: PagerPosition): Boolean {
        // Example: with page 2 selected, segments 0, 1 and 2 get the filled drawable and segment 3
        // onward gets the empty one.
        return pagerPosition.currentPagerPosition <= pagerPosition.selectedPagerPosition
    }

    override fun getPagerIndicatorHeight(isSelected: Boolean): Int {
        // Size ignores selection here, and base-class sizing only checks the exact position
        // anyway.
        return R.dimen.cms_continuous_line_pager_indicator_size
    }

    override fun getPagerIndicatorWidth(isSelected: Boolean): Int {
        return R.dimen.cms_continuous_line_pager_indicator_size
    }

    override fun getHorizontalMargins(): Int {
        return R.dimen.cms_continuous_line_pager_indicator_margin
    }
}
