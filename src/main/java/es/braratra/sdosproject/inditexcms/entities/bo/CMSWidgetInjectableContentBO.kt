/*
 * Open leaf widget base with no link. setChildrenWidgets discards its input, while
 * getChildrenWidgets returns an empty list rather than null, unlike the other leaf widgets here.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

open class CMSWidgetInjectableContentBO internal constructor(
    type: String,
    internalId: String,
    name: String
) : CMSWidgetBO(type, internalId, name) {

    override fun setChildrenWidgets(children: MutableList<out CMSWidgetBO?>) {
        //none
    }

    override fun getChildrenWidgets(): List<CMSWidgetBO?>? {
        return emptyList()
    }

    override fun isContainerWidget(): Boolean {
        return false
    }

    override fun getLink(): Nothing? {
        return null
    }
}
