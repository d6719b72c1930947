/*
 * Carries one nullable slug, read from and written to the key "slugCMS".
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentSlugDto(
    @Json(name = "slugCMS")
    val slug: String?,
)
