/*
 * Holds a switch-content container widget; its children sit in a private list, yet
 * getChildrenWidgets hands out that same list, so callers can change it. currentVisibleWidget and
 * settings are extra state beside it.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetSwitchContentBO(type: String, id: String, name: String) : CMSWidgetBO(type, id, name) {
    override fun isContainerWidget() = true

    override fun getLink(): CMSLinkBO? = null

    private val children = mutableListOf<CMSWidgetBO>()

    override fun setChildrenWidgets(childrenList: List<CMSWidgetBO>) {
        // Delegating keeps both setters on the same clear-then-add replacement path.
        setWidgets(childrenList)
    }

    fun setWidgets(widgets: List<CMSWidgetBO>) {
        children.clear()
        children.addAll(widgets)
    }

    override fun getChildrenWidgets(): MutableList<CMSWidgetBO> = children

    // -------------------------------- EXTRA ------------------------------------

    var currentVisibleWidget: CMSWidgetBO? = null

    var settings: CMSSettingsBO? = null
}
