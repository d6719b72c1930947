/*
 * Moshi request body of email, password, address and consent fields; each property has a default
 * that the paired adapter applies when its JSON key is absent.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequestDto(
    val email: String? = null,
    val emailConfirm: String? = null,
    val password: String? = null,
    val passwordConfirm: String? = null,
    val primaryAddress: AddressDto? = null,
    val privacyPolicyAccepted: Boolean? = false,
    val rememberMe: Int = 0,
    val newsletter: String? = "",
    val code: String = "",
)
