/*
 * Holds a non-container table widget with styles and nested lists of content items; it stores no
 * children.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetTableBO(type: String, id: String, name: String) : CMSWidgetBO(type, id, name) {

    /**
     * A new empty list on each call, so anything a caller adds is lost.
     */
    override fun getChildrenWidgets(): List<CMSWidgetBO> = ArrayList()

    override fun setChildrenWidgets(children: MutableList<CMSWidgetBO>) {}

    override fun isContainerWidget(): Boolean = false

    override fun getLink() = null

    var tableStyles: CMSTableStylesBO? = null

    var tableContent: List<List<CMSTableContentItemBO>>? = null
}
