/*
 * Request body for a password change; every field defaults to null, so any subset may be supplied.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequestDto(
    val oldPassword: String? = null,
    val newPassword: String? = null,
    val newPasswordConfirm: String? = null,
    val captchaResponse: String? = null,
)
