/*
 * Ties an integer format number to its codec and file extension.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaFormatBo(
    val format: Int,
    val codec: String,
    val extension: String,
)
