/*
 * Pairs a numeric set with a list of location info entries read from JSON.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaLocationDto(
	val set: Long?,

	val locations: List<XMediaLocationInfoDto?>?
)
