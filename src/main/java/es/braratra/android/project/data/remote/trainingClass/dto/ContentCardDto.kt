/*
 * Wraps a nullable list of cards read from the items key; entries may be null.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCardDto(
    @Json(name = "items") val items: List<CardItemDto?>?,
)
