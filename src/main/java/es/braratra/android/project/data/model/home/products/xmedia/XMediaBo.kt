/*
 * Bundles a default store-set number with set, format and size lists.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaBo(
    val defaultStoreSet: Int,
    val xMediaSets: List<XMediaSetBo>,
    val xMediaFormats: List<XMediaFormatBo>,
    val xMediaSizes: List<XMediaSizeBo>,
)
