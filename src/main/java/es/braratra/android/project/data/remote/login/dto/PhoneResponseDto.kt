/*
 * Response body carrying one optional, mutable subscriber number string.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneResponseDto (
    var subscriberNumber: String? = null
)
