/*
 * A countdown widget that holds optional settings but has no link and no child widgets.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetCountDownBO (type: String
, id: String
, name: String) : CMSWidgetBO(type, id, name) {

    var settings: CMSSettingsBO? = null

    override fun getLink(): CMSLinkBO? {
        return null
    }

    /**
     * Any children passed in are discarded, so getChildrenWidgets still returns null.
     */
    override fun setChildrenWidgets(children: List<CMSWidgetBO>) {}

    override fun getChildrenWidgets(): List<CMSWidgetBO>? {
        return null
    }

    override fun isContainerWidget(): Boolean {
        return false
    }

}
