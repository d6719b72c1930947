/*
 * Groups a list of size items under one Int set number, compared structurally as a data class.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaSizeBo(
    val sizeItems: List<XSizeItemBo>,
    val set: Int
)
