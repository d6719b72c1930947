/*
 * Describes one CMS collection entry: a name, nested props and a segment string, all nullable.
 */
package es.braratra.android.project.data.remote.cms.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionDto(
    @Json(name = "name") val name: String?,
    @Json(name = "props") val props: PropsDto?,
    @Json(name = "segment") val segment: String?
)
