/*
 * Lists the sizes that belong to one pairing of Int format and clazz values.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XSizeItemBo(
    val sizes: List<XSizeBo>,
    val format: Int,
    val clazz: Int
)
