/*
 * Carries one nullable URL string under the JSON key "url".
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentUrlDto(
    @Json(name = "url")
    val url: String?,
)
