/*
 * Optional extra details for a media asset: original name, asset id, delivery path and delivery
 * URL.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaExtraInfoDto(
    val originalName: String?,
    val assetId: String?,
    val deliveryPath: String?,
    val deliveryUrl: String?
)
