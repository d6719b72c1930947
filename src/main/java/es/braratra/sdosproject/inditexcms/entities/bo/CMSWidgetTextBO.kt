/*
 * Holds a leaf text widget with CMSDraftJsDataBO content and an optional link; it has no children,
 * so setChildrenWidgets ignores its input and getChildrenWidgets returns null.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetTextBO(type: String, internalId: String, name: String) : CMSWidgetBO(type, internalId, name) {
    override fun setChildrenWidgets(children: List<CMSWidgetBO>) {
    }

    override fun getChildrenWidgets() = null

    var textFromDraftJSFormat: CMSDraftJsDataBO? = null

    override fun getLink(): CMSLinkBO? = link

    fun setLink(link: CMSLinkBO?) {
        this.link = link
    }

    private var link: CMSLinkBO? = null

    override fun isContainerWidget(): Boolean = false
}
