/*
 * Carries a store catalog's numeric id, integer type code and string identifier from JSON; each
 * may be absent or null.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCatalogDto(
    @Json(name = "id") val id: Long?,
    @Json(name = "type") val type: Int?,
    @Json(name = "identifier") val identifier: String?
)
