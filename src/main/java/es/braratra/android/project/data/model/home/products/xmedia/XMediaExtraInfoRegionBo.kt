/*
 * Pairs a region's rectangle with the link it points to.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaExtraInfoRegionBo(
    val area: XMediaExtraInfoRegionAreaBo,
    val link: XMediaExtraInfoRegionLinkBo,
)
