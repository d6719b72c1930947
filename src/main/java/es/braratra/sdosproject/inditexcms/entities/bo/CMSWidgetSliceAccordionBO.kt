/*
 * Accordion container whose header list, header icon and header type sit beside its children.
 * setChildrenWidgets replaces the internal list, and getChildrenWidgets returns that same mutable
 * list. The marquee toggle and dropdown text mode default to false, and headerType stays UNKNOWN
 * until a caller sets it.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabTransitionType

class CMSWidgetSliceAccordionBO internal constructor(
    type: String?,
    id: String?,
    name: String?
) : CMSWidgetBO(type, id, name) {

    override fun setChildrenWidgets(children: MutableList<out CMSWidgetBO?>) {
        this.children.clear()
        // Inside run, this is the passed list, so the labelled this is needed to reach the
        // property, which the parameter named children shadows.
        children.run { this@CMSWidgetSliceAccordionBO.children.addAll(this as Collection<CMSWidgetBO>) }
    }

    private val children: MutableList<CMSWidgetBO> = mutableListOf()

    override fun getChildrenWidgets(): MutableList<CMSWidgetBO> {
        return children
    }

    override fun getLink(): CMSLinkBO? {
        return null
    }

    override fun isContainerWidget(): Boolean {
        return true
    }

    var showMarqueeToggle: Boolean = false
    var textDropdownMode: Boolean = false
    var internalType: String? = null
    var transitionType: CMSTabTransitionType? = null
    var headers: List<CMSAccordionHeadersBO>? = null
        set(headers) {
            // The setter stores the given list as is; null is accepted,
            // and the property reads as null until first set.
            field = headers
        }
    var headerIconBO: CMSAccordionHeaderIconBO? = null
    var headerAlwaysExpanded: Boolean? = false
    var textFromDraftJSFormat: CMSDraftJsDataBO? = null
    var headerType: HeaderType = HeaderType.UNKNOWN

    enum class HeaderType {
        ICON_AND_TEXT, TEXT, ICON, UNKNOWN
    }
}
