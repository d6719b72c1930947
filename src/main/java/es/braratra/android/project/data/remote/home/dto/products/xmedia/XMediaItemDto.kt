/*
 * Pairs a numeric set with a list of media info entries read from JSON.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaItemDto(
	val set: Long?,

	val medias: List<XMediaInfoDto?>?
)
