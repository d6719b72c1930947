/*
 * Two-property response holding userExists and rueiData, each null when absent from the JSON.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExistingUserDto(
    @Json(name = "userExists") val userExists: Boolean? = null,
    @Json(name = "rueiData") val rueiData: RueiDataDto? = null
)
