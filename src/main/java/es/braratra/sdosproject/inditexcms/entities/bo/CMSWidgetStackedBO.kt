/*
 * Holds a stacked container widget whose children live in one owned list, cleared and refilled by
 * setChildrenWidgets and returned live by getChildrenWidgets.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetStackedBO(type: String, id: String, name: String) : CMSWidgetBO(type, id, name) {
    override fun isContainerWidget(): Boolean = true

    override fun getLink(): CMSLinkBO? = null

    val children = mutableListOf<CMSWidgetBO>()

    override fun setChildrenWidgets(children: List<CMSWidgetBO>) {
        this.children.clear()
        this.children.addAll(children)
    }

    override fun getChildrenWidgets(): MutableList<CMSWidgetBO> = children

    var internalType: String? = null
}
