/*
 * Groups a widget's position, the widget itself (which may be null) and the total widget count.
 */
package es.braratra.sdosproject.inditexcms.util

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO

data class OnCmsWidgetChangedParams(
    val position: Int,
    val cmsWidget: CMSWidgetBO?,
    val totalWidgets: Int
)
