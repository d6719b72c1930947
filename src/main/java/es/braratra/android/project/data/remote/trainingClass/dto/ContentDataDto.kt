/*
 * Holds the items list. The list itself may be null, but its entries may not.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentDataDto(
    @Json(name = "items") val items: List<ContentItemDto>?,
)
