/*
 * Holds the slug read from the JSON key slugCMS; the key may be missing, which leaves the default.
 */
package es.braratra.android.project.data.remote.home.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CmsContentSlugDto(
    @Json(name = "slugCMS") val cmsSlug: String = ""
)
