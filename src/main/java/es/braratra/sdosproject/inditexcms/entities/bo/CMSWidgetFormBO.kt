/*
 * A non-container form widget that carries a form id and optional settings; it has no link,
 * ignores any children passed in and reports none.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetFormBO(type: String, id: String, name: String) :
    CMSWidgetBO(type, id, name) {

    var formId: String? = null

    var settings: CMSSettingsBO? = null

    override fun getLink(): CMSLinkBO? {
        return null
    }


    override fun isContainerWidget(): Boolean {
        return false
    }

    override fun setChildrenWidgets(children: MutableList<out CMSWidgetBO?>) {}

    override fun getChildrenWidgets(): List<CMSWidgetBO>? = null
}
