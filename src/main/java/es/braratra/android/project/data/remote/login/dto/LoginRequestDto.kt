/*
 * Login request body: email is required, while password and rememberMe default to null.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequestDto(
    val email: String,
    val password: String? = null,
    val rememberMe: Int? = null
)
