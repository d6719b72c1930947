/*
 * A leaf newsletter widget with no link and no children. Its content is an optional placeholder
 * with its style, plus rich text held as CMSDraftJsDataBO.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetNewsletterBO internal constructor(
    type: String,
    id: String,
    name: String
) : CMSWidgetBO(type, id, name) {

    override fun setChildrenWidgets(children: MutableList<CMSWidgetBO?>) {
        //none
    }

    override fun getChildrenWidgets(): List<CMSWidgetBO>? = null

    override fun getLink(): CMSLinkBO? = null

    override fun isContainerWidget() = false

    var placeholder: String? = null
    var placeholderStyles: CMSPlaceholderStyleBO? = null

    var textFromDraftJSFormat: CMSDraftJsDataBO? = null

}
