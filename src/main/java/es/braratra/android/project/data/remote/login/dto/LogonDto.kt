/*
 * Holds one required, non-null logon string read from the JSON key "logon".
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogonDto(
    @Json(name = "logon")
    val logon: String
)
