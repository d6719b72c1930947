/*
 * Supplies line indicators that share the continuous line's drawables but keep the base rule, so
 * only the segment at the selected page is filled, with the default spacing between segments.
 */
package es.braratra.sdosproject.inditexcms.entities.vo

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme

class DashedLineIndicatorVO(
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

    override fun getPagerIndicatorHeight(isSelected: Boolean): Int {
        // One size resource serves both axes and both states, so segments never change size on
        // selection.
        return R.dimen.cms_dashed_line_pager_indicator_size
    }

    override fun getPagerIndicatorWidth(isSelected: Boolean): Int {
        return R.dimen.cms_dashed_line_pager_indicator_size
    }

}
