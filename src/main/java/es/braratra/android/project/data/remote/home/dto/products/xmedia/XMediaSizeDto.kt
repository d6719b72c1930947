/*
 * Holds size items and an integer set from JSON, with @Json names equal to property names.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaSizeDto(
	@Json(name = "sizeItems")
	val sizeItems: List<XSizeItemDto?>?,

	@Json(name = "set")
	val set: Int?
)
