/*
 * Holds one commercial collection id, read from the commercialCollectionId key; it may be null.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommercialCollectionDto(
    @Json(name = "commercialCollectionId") val id: String?,
)
