/*
 * Walks trees of CMS widgets, where childrenWidgets nests further widgets, to hide content and to
 * find carousels. Filtering either drops top-level entries whose first leaf is a no-home category
 * item, or prunes registered-only children from a tree in place. The searches run depth-first and
 * return the first match.
 */
package es.braratra.sdosproject.inditexcms.util

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCategoryItemBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFlexBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO

private const val REGISTERED = "registered"
private const val HIDE_DISCOVER_MORE = "HIDE_DISCOVER_MORE"
private const val CAROUSEL_SOURCE_TYPE_PERSONALIZATION = "piece-customization"
private const val ATTRIBUTE__NO_INFO_HOME = "NO_INFO_HOME"

/**
 * Requires an exact match on the attachment name, unlike the suffix test in
 * filterNoHomeCmsCategories.
 */
fun CMSCategoryBO.hasNoInfoHomeAttribute(): Boolean =
    attachments.any { it.name == ATTRIBUTE__NO_INFO_HOME }

/**
 * Each entry is judged by its first leaf widget. It is dropped only when that leaf is a category
 * item whose key contains "_NOHOME" or which has an attachment name ending in "NOHOME". Entries of
 * any other widget kind stay.
 */
fun filterNoHomeCmsCategories(data: List<CMSWidgetBO>): List<CMSWidgetBO> = data.filter {
    val widget = getFirstWidgetFromWidgetContainer(widget = it)
    !(widget is CMSWidgetCategoryItemBO &&
            (widget.category?.key?.contains("_NOHOME") == true ||
            widget.category?.attachments?.any { it.name?.endsWith("NOHOME") == true } == true))
}

/**
 * Mutates the tree. A child with visibility "registered" is removed together with its subtree, and
 * other children are pruned recursively. Removal goes through the iterator so the list can shrink
 * during the loop.
 */
fun filterWidgetByRegistered(widget: CMSWidgetBO) {
    val widgetIte = widget.childrenWidgets?.iterator() ?: return
    for (child in widgetIte) {
        if (child.visibility == REGISTERED) {
            widgetIte.remove()
        } else {
            filterWidgetByRegistered(child)
        }
    }
}

/**
 * Follows the first child of each container until it reaches a non-container or an empty
 * container. A non-container is returned as it is, even if it has children.
 */
fun getFirstWidgetFromWidgetContainer(widget: CMSWidgetBO): CMSWidgetBO {
    if (widget.isContainerWidget && !widget.childrenWidgets.isNullOrEmpty()) {
        return getFirstWidgetFromWidgetContainer(widget.childrenWidgets[0])
    }
    return widget
}

/**
 * Devuelve el propio widget o el primer hijo que sea un CMSWidgetFlexBO de tipo "piece-customization"
 */
fun getProductCarouselCustomizationWidgetFromChildrenWidget(
        widget: CMSWidgetBO
): CMSWidgetBO? {
    if (widget is CMSWidgetFlexBO && widget.internalType == CAROUSEL_SOURCE_TYPE_PERSONALIZATION) return widget

    // The non-local return from the lambda stops the search at the first match found in any
    // subtree.
    widget.childrenWidgets?.forEach { item ->
        getProductCarouselCustomizationWidgetFromChildrenWidget(item)?.let { return it }
    }
    return null
}

/**
 * Devuelve el primer widget de la lista que contenga un CMSWidgetFlexBO de tipo "piece-customization"
 */
fun getProductCarouselCustomizationWidgetFromChildrenWidgetFromList(
        listWidgetCMSBO: List<CMSWidgetBO>?
) = listWidgetCMSBO?.firstOrNull { getProductCarouselCustomizationWidgetFromChildrenWidget(it) != null }

fun getProductCarouselWidgetFromChildrenWidget(widget: CMSWidgetBO) : CMSWidgetBO? {
    if(widget.type == "productCarousel") {
        return widget
    }

    widget.childrenWidgets?.forEach { item ->
        getProductCarouselWidgetFromChildrenWidget(item)?.let {
            return it
        }
    }
    return null
}

/**
 * Only direct children of the first widget count, and carousels with no products are skipped. For
 * children [A with products, B empty, C with products] and a source matching C, the result is
 * "2/2". Returns null when nothing matches by source id or source type.
 */
fun getVisiblePersonalizationCarrouselPosition(widgets: List<CMSWidgetBO>, widgetSourceType: String?): String? {
    val widgetChilds = widgets.firstOrNull()?.childrenWidgets

    var totalPersonalizationCarrouselsWidgetCount: Int? = null

    widgetChilds?.let {
        var totalCount = 0
        it.forEach { widget ->
            if (widget is CMSWidgetProductCarouselBO && !widget.productList.isNullOrEmpty()) {
                totalCount += 1
            }
        }
        totalPersonalizationCarrouselsWidgetCount = totalCount
    }

    var i = 0
    widgetChilds?.forEach { widget ->
        if (widget is CMSWidgetProductCarouselBO && !widget.productList.isNullOrEmpty()) {
            i++

            if (widgetSourceType == widget.sourceId || widgetSourceType == widget.sourceType) {
                return i.toString() + "/" + totalPersonalizationCarrouselsWidgetCount.toString()
            }
        }
    }

    return null
}

/**
 * Comprobar si la categoría contiene el atributo HIDE_DISCOVER_MORE
 *
 * EN: Check if the category contains the attribute "HIDE_DISCOVER_MORE"
 */
fun CMSCategoryBO?.hasHideDiscoverMore() = this?.attachments?.any { it.name == HIDE_DISCOVER_MORE } ?: false
