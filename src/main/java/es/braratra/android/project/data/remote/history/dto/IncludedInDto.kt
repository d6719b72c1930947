/*
 * Holds an optional id and type read from a JSON object under exactly those keys.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncludedInDto(
    @param:Json(name = "id")
    val id: String?,
    @param:Json(name = "type")
    val type: String?
)
