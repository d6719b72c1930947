/*
 * Holds a non-container carousel of views with an optional call-to-action text; child widgets are
 * not kept, so setting them does nothing and reading gives null.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetViewsCarouselBO(type: String, id: String, name: String) : CMSBaseWidgetCarouselBO(type, id, name) {

    override fun setChildrenWidgets(children: List<CMSWidgetBO>) {
    }

    override fun getChildrenWidgets() = null

    override fun isContainerWidget(): Boolean = false

    override fun getLink(): CMSLinkBO? = null

    var views: List<CMSViewBO> = emptyList()

    var callToActionText: CMSDraftJsDataBO? = null
}
