/*
 * Supplies square box shapes for a carousel pager indicator, picking light or dark drawables by
 * theme and a larger size for the selected box.
 */
package es.braratra.sdosproject.inditexcms.entities.vo

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme

class BoxIndicatorVO(
    val theme: CMSTheme
) : PagerIndicatorVO() {

    override fun getSelectedPagerDrawable(): Int {
        // Only LightTheme gets the light shape; any other theme gets the dark variant.
        return if (theme is CMSTheme.LightTheme) {
            R.drawable.shape_box_slides_indicator
        } else {
            R.drawable.shape_box_slides_indicator_dark
        }
    }

    override fun getUnselectedPagerDrawable(): Int {
        return if (theme is CMSTheme.LightTheme) {
            R.drawable.shape_box_empty_slides_indicator
        } else {
            R.drawable.shape_box_empty_slides_indicator_dark
        }
    }

    override fun getPagerIndicatorHeight(isSelected: Boolean): Int {
       // Width and height read the same resource, so each box stays square and grows when it is at
       // the selected position.
       return if (isSelected) {
            R.dimen.cms_box_pager_indicator_selected_size
        } else {
            R.dimen.cms_box_pager_indicator_unselected_size
        }
    }

    override fun getPagerIndicatorWidth(isSelected: Boolean): Int {
        return if (isSelected) {
            R.dimen.cms_box_pager_indicator_selected_size
        } else {
            R.dimen.cms_box_pager_indicator_unselected_size
        }
    }

}
