/*
 * Response to a password change; both fields are nullable.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordResponseDto(
    val isEmptyResponse: Boolean?,
    val personalizationId: String?
)
