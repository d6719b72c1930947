/*
 * Holds the newsletter subscription fields that Moshi maps by their @Json names; every field is
 * nullable, and address and newsletterOrigin nest other DTO types.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import es.braratra.android.project.data.remote.login.dto.AddressDto

@JsonClass(generateAdapter = true)
data class SubscribeNewsletterDto(
    @Json(name = "address") val address: AddressDto?,
    @Json(name = "privacyPolicyAccepted") val privacyPolicyAccepted: Boolean?,
    @Json(name = "newsletter") val newsletter: String?,
    @Json(name = "newsletterOrigin") val newsletterOrigin: NewsletterOriginDto?,
)
