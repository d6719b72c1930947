/*
 * Holds folder, set and baseUri from JSON, and each @Json name equals its property name.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaSetDto(
	@Json(name = "folder")
	val folder: String?,

	@Json(name = "set")
	val set: Int?,

	@Json(name = "baseUri")
	val baseUri: String?
)
