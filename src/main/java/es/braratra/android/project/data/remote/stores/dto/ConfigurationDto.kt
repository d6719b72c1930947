/*
 * Holds one name/value pair read from the JSON keys "parametro" and "valor", both optional
 * strings.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigurationDto(
    @Json(name = "parametro")
    val name: String?,
    @Json(name = "valor")
    val value: String?
)
