/*
 * Holds one account record read from JSON; only id is non-null, and every other field may be null
 * or absent.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDto(
    val id: String,
    val fullName: String?,
    val emailAddress: String?,
    val dateOfBirth: String?,
    val locality: String?,
    val communicationsAgreed: Boolean?,
    val privacyPolicyAgreed: Boolean?,
    val createdAt: String?
)
