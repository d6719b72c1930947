/*
 * Holds an optional list of addresses, which defaults to null when the JSON has no "addresses"
 * member.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressBookDto(
    @Json(name = "addresses") val addresses: List<AddressDto>? = null
)
