/*
 * Holds a posture's id, name and image URL, each nullable, with @Json fixing the key names.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostureDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
)
