/*
 * Holds the optional numeric "code" member of a JSON error body.
 */
package es.braratra.android.project.data.remote.interceptor.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class UseCaseErrorDto(
    @Json(name = "code") val code: Int?
)
