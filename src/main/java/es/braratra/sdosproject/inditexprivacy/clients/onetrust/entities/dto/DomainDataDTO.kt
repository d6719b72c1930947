/*
 * Holds decoded domain data: an optional list of groups and an optional consent model string.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DomainDataDTO(
    @Json(name = "Groups") val groups: List<DomainDataGroupDTO>?,
    @Json(name = "ConsentModel") val consentModel: String?
)
