/*
 * Carries currency display settings read from JSON: a code, a decimal count, a format position and
 * a grouping character, all null when absent.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocaleDto(
    @Json(name = "currencyCode") val currencyCode: String?,
    @Json(name = "currencyDecimals") val currencyDecimals: Int?,
    @Json(name = "currencyFormatPos") val currencyFormatPos: String?,
    @Json(name = "currencyGroupingChar") val currencyGroupingChar: String?
)
