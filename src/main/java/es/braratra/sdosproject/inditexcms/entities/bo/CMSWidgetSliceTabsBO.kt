/*
 * Holds a tabs container widget with its tab descriptors and default tab, position, type and
 * transition settings. Unlike the list-owning containers, its children are a nullable reference
 * that setChildrenWidgets swaps for the caller's list.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabPositionType
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabTransitionType
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabType

class CMSWidgetSliceTabsBO(type: String, internalId: String, name: String) : CMSWidgetBO(type, internalId, name) {
    override fun isContainerWidget(): Boolean = true

    override fun getLink() = null

    /**
     * Returns null until setChildrenWidgets has been called.
     */
    override fun getChildrenWidgets(): List<CMSWidgetBO>? {
        return children
    }

    override fun setChildrenWidgets(children: List<CMSWidgetBO>) {
        // Stores the passed list itself rather than a copy, so later changes by the caller show
        // through.
        this.children = children
    }

    var children: List<CMSWidgetBO>? = null

    var defaultTab: String? = null

    var tabPosition: CMSTabPositionType? = null

    var tabtype: CMSTabType? = null

    var transitionType: CMSTabTransitionType? = null

    var tabs: List<CMSTabBO>? = null
}
