/*
 * Holds a provider's name and description plus nested platform and address objects from JSON; each
 * may be null.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderDto(
    @Json(name = "platform") val platform: PlatformDto?,
    @Json(name = "name") val name: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "address") val address: AddressDto?,
)
