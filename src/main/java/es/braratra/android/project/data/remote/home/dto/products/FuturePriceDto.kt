/*
 * A price as text plus a promotion id; both may be null.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FuturePriceDto(
    val price: String?,
    val promotionId: Int?
)
