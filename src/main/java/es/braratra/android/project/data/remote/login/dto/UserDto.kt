/*
 * Holds user fields read from JSON; every field is nullable, so absent keys give null.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    var identity: IdentityDto?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val userLanguage: Int?
)
