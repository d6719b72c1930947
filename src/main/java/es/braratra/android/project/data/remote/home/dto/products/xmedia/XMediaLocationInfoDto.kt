/*
 * Pairs an integer location with a list of text entries read from JSON.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaLocationInfoDto(
	val location: Int?,

	val mediaLocations: List<String?>?
)
