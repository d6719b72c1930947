/*
 * A non-container list widget with a title, styling, content entries and a linkBO property.
 * getLink still returns null, so that link is reachable only through the property.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetListBO internal constructor(
    type: String,
    id: String,
    name: String
) : CMSWidgetBO(type, id, name) {

    var listStyles: CMSListStylesBO? = null
    var listTitle: String? = null
    var listContent: List<CMSListContentBO>? = null
    var linkBO: CMSLinkBO? = null

    override fun isContainerWidget(): Boolean {
        return false
    }

    override fun getLink(): Nothing? {
        return null
    }

    private val children: MutableList<CMSWidgetBO> = mutableListOf()

    override fun setChildrenWidgets(children: MutableList<CMSWidgetBO?>) {
        // Clearing first makes each call replace the children instead of appending to them;
        // getChildrenWidgets hands out this same internal list.
        this.children.clear()
        this.children.addAll(children as Collection<CMSWidgetBO>)
    }

    override fun getChildrenWidgets(): List<CMSWidgetBO>? {
        return children
    }
}
