/*
 * Holds the selected and unselected style resources, which default to the rounded tab styles, plus
 * the optional tab data.
 */
package es.braratra.sdosproject.inditexcms.ui.widget

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTabBO

internal data class TabViewOptions(
    val styleResSelected: Int = R.style.CMSSliceTabsRoundedSelected,
    val styleResUnselected: Int = R.style.CMSSliceTabsRoundedUnselected,
    val cmsTabBO: CMSTabBO? = null
)
