/*
 * Phone number split into a country code and a subscriber number, both optional.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneDto(
    val countryCode: String? = null,
    val subscriberNumber: String? = null
)
