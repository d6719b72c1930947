/*
 * Identity payload with a numeric userId and a personalizationId, both nullable.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityDto(
    val userId: Long?,
    val personalizationId: String?
)
