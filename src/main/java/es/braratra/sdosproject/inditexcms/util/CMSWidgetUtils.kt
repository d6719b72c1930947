/*
 * Turns a tap on a rich-text entity inside a CMS widget into a CMSLinkBO and hands it to the
 * holder listener. processDJSClick collects the widget's type, name and composition id into shared
 * link params. It then picks a private builder by the entity's type string and calls
 * onCMSItemClick. Each builder sets the link type to the string it was chosen for and copies only
 * the entity fields that kind of link uses.
 */
@file:JvmName("CMSWidgetUtils")

package es.braratra.sdosproject.inditexcms.util

import android.content.Context
import android.view.View
import android.widget.TextView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

import androidx.core.content.ContextCompat

const val TEXT_CLICKED = "TEXT"
const val IMAGE_CLICKED = "IMAGE"

/**
 * The color resource resolves to an ARGB int, which is written as unpadded lowercase hex with
 * alpha first. Opaque black 0xFF000000 gives "#ff000000", and an alpha below 0x10 yields fewer
 * than eight digits. Product carousels use their own color resource.
 */
fun getDefaultPagerIndicatorColor(context: Context, widget: CMSWidgetBO): String {
    return "#" + Integer.toHexString(
        ContextCompat.getColor(
            context,
            if (widget is CMSWidgetProductCarouselBO) R.color.cms_product_pager_indicator else R.color.cms_pager_indicator
        )
    )
}

fun getWidgetType(widget: CMSWidgetBO?): String {
    // A null widget and a widget with a null type both give "undefined". processDJSClick also uses
    // this value as the link's widget type.
    return widget?.type ?: "undefined"
}

private fun createAppLink(entity: DJSEntityData, params: CMSLinkBOWidgetParams): CMSLinkBO {
    val linkBO = CMSLinkBO(params)
    linkBO.type = "appSectionLink"
    linkBO.setHasNavigation(entity.isHasNavigation)
    linkBO.section = entity.section
    return linkBO
}

private fun createExternalLink(entity: DJSEntityData, params: CMSLinkBOWidgetParams): CMSLinkBO {
    val linkBO = CMSLinkBO(params)
    linkBO.type = "externalLink"
    linkBO.setHasNavigation(entity.isHasNavigation)
    linkBO.url = entity.src
    linkBO.setIsNewWindow(entity.isNewWindow)
    return linkBO
}

private fun createCategoryLink(entity: DJSEntityData, params: CMSLinkBOWidgetParams): CMSLinkBO {
    val linkBO = CMSLinkBO(params)
    linkBO.type = "categoryLink"
    linkBO.setHasNavigation(entity.isHasNavigation)
    linkBO.categoryId = entity.categoryId
    return linkBO
}

/**
 * This is the only builder that carries the unified-URL flag and the SEO id along with the
 * category id.
 */
private fun createCategorySeoLink(entity: DJSEntityData, params: CMSLinkBOWidgetParams): CMSLinkBO {
    val linkBO = CMSLinkBO(params)
    linkBO.type = "categorySeoLink"
    linkBO.setHasNavigation(entity.isHasNavigation)
    linkBO.categoryId = entity.categoryId
    linkBO.enableUnifiedUrl = entity.enableUnifiedUrl
    linkBO.seoId = entity.seoId
    return linkBO
}

private fun createFileLink(entity: DJSEntityData, params: CMSLinkBOWidgetParams): CMSLinkBO {
    val linkBO = CMSLinkBO(params)
    linkBO.type = "fileLink"
    linkBO.src = entity.src
    linkBO.setHasNavigation(entity.isHasNavigation)
    linkBO.setIsNewWindow(entity.isNewWindow)
    return linkBO
}

private fun createMenuLink(entity: DJSEntityData, params: CMSLinkBOWidgetParams): CMSLinkBO {
    val linkBO = CMSLinkBO(params)
    linkBO.type = "menuLink"
    linkBO.setHasNavigation(entity.isHasNavigation)
    linkBO.categoryId = entity.categoryId
    return linkBO
}

/**
 * Page links keep the category id and take their path from the entity's slug id.
 */
private fun createPageLink(entity: DJSEntityData, params: CMSLinkBOWidgetParams): CMSLinkBO {
    val linkBO = CMSLinkBO(params)
    linkBO.type = "pageLink"
    linkBO.setHasNavigation(entity.isHasNavigation)
    linkBO.categoryId = entity.categoryId
    linkBO.path = entity.slugId
    return linkBO
}

fun processDJSClick(entityData: DJSEntityData?, listener: CMSBaseHolderListener?, widgetBO: CMSWidgetBO?) {
    val widgetType = getWidgetType(widgetBO)
    // Built before the null check, so a missing widget still yields type "undefined" and an empty
    // name and composition id.
    val params = CMSLinkBOWidgetParams(widgetType, widgetBO?.name.orEmpty(), widgetBO?.compositionId.orEmpty())
    // Nothing happens unless both a listener and an entity are present. An unrecognised entity
    // type falls through to a bare CMSLinkBO that carries only the params.
    if (listener != null && entityData != null) {
        val linkBO = when (entityData.type) {
            "externalLink" -> createExternalLink(entityData, params)
            "appSectionLink" -> createAppLink(entityData, params)
            "fileLink" -> createFileLink(entityData, params)
            "menuLink" -> createMenuLink(entityData, params)
            "categoryLink" -> createCategoryLink(entityData, params)
            "pageLink" -> createPageLink(entityData, params)
            "categorySeoLink" -> createCategorySeoLink(entityData, params)
            else -> CMSLinkBO(params)
        }

        // Set after the branch, so every kind of link, the fallback included, gets the widget id.
        // The id is null when the widget is.
        linkBO.widgetId = widgetBO?.id
        listener.onCMSItemClick(linkBO, widgetType, null)
    }
}

// Remove click handler on link text
fun removeClickableFromChildren(view: DraftjsView) {
    // Only direct children are visited, so TextViews nested inside child layouts keep their
    // movement method.
    for (i in 0 until view.childCount) {
        val childAt: View = view.getChildAt(i)
        if (childAt is TextView) {
            childAt.movementMethod = null
        }
    }
}
