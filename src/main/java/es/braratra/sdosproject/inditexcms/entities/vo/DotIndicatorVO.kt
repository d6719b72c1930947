/*
 * Supplies circular dot indicators, choosing light or dark shapes from the theme and a separate
 * size for the dot at the selected page.
 */
package es.braratra.sdosproject.inditexcms.entities.vo

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme

class DotIndicatorVO(
    val theme: CMSTheme
) : PagerIndicatorVO() {

    override fun getSelectedPagerDrawable(): Int {
        // Any theme that is not LightTheme gets the dark shape.
        return if (theme is CMSTheme.LightTheme) {
            R.drawable.cms_shape_circle_slides_indicator
        } else {
            R.drawable.cms_shape_circle_slides_indicator_dark
        }
    }

    override fun getUnselectedPagerDrawable(): Int {
        return if (theme is CMSTheme.LightTheme) {
            R.drawable.cms_shape_circle_empty_slides_indicator
        } else {
            R.drawable.cms_shape_circle_empty_slides_indicator_dark
        }
    }

    override fun getPagerIndicatorHeight(isSelected: Boolean): Int {
        // Height and width share one resource per state, keeping each dot as wide as it is tall;
        // only the exact selected position gets the selected size.
        return if (isSelected) {
            R.dimen.cms_circle_pager_indicator_selected_size
        } else {
            R.dimen.cms_circle_pager_indicator_unselected_size
        }
    }

    override fun getPagerIndicatorWidth(isSelected: Boolean): Int {
        return if (isSelected) {
            R.dimen.cms_circle_pager_indicator_selected_size
        } else {
            R.dimen.cms_circle_pager_indicator_unselected_size
        }
    }
}
