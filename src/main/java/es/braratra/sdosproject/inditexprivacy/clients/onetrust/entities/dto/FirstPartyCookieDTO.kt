/*
 * Holds one decoded first-party cookie entry: a name, an SDK id and a description, each possibly
 * null.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FirstPartyCookieDTO(
    @Json(name = "Name") val name: String?,
    @Json(name = "SdkId") val sdkId: String?,
    @Json(name = "Description") val description: String?
)
