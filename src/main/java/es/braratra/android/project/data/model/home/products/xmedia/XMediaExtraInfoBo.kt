/*
 * Holds four strings naming an asset and where it is delivered.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaExtraInfoBo(
    val originalName: String,
    val assetId: String,
    val deliveryPath: String,
    val deliveryUrl: String,
)
