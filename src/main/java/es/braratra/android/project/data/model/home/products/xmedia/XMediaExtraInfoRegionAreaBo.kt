/*
 * Four integer bounds; the positional order is x1, x2, y1, y2.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaExtraInfoRegionAreaBo(
    val x1: Int,
    val x2: Int,
    val y1: Int,
    val y2: Int,
)
