/*
 * Holds one decoded group: nullable id, custom id, name, type and status strings, plus its list of
 * first-party cookies, all optional.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DomainDataGroupDTO(
    @Json(name = "GroupId") val id: String?,
    @Json(name = "CustomGroupId") val customId: String?,
    @Json(name = "GroupName") val name: String?,
    @Json(name = "Type") val type: String?,
    @Json(name = "Status") val status: String?,
    @Json(name = "FirstPartyCookies") val firstPartyCookies: List<FirstPartyCookieDTO>?
)
