/*
 * Pairs two CMS widget lists, final and fixed, as one read-only value.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSContainerWidgetBO(
    val finalWidgetList: List<CMSWidgetBO>,
    val fixedWidgetList: List<CMSWidgetBO>
)
