/*
 * Holds three nullable JoinLife fields; @Json maps the JSON keys joinLifeId and descJoinLife to id
 * and description.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductJoinLifeDto(
    @Json(name = "joinLifeId") val id: String?,
    @Json(name = "descJoinLife") val description: String?,
    val isJoinLife: Boolean?,
)
