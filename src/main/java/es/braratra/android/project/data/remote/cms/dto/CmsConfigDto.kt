/*
 * Holds one CMS configuration entry: a key and the JSON androidApp string, both nullable.
 */
package es.braratra.android.project.data.remote.cms.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CmsConfigDto(
    @Json(name = "key") val key: String?,
    @Json(name = "androidApp") val value: String?
)
