/*
 * Holds one store record decoded from JSON. Every property is nullable, so a key that is absent
 * leaves that property null instead of failing. StoreDtoJsonAdapter fills it key by key and writes
 * it back under the same names.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key for countryISORedirect is spelled countryISOredirect, with a lowercase r, so the
 * Kotlin name and the wire name differ.
 */
@JsonClass(generateAdapter = true)
internal data class StoreDto(
    @Json(name = "id") val id: Long?,
    @Json(name = "countryISOredirect") val countryISORedirect: String?,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "countryName") val countryName: String?,
    @Json(name = "hostname") val hostname: String?,
    @Json(name = "isOpenForSale") val isOpenForSale: Boolean?,
    @Json(name = "supportedLanguages") val supportedLanguages: List<LanguageDto>?,
    @Json(name = "catalogs") val catalogs: List<StoreCatalogDto>?,
    @Json(name = "details") val details: StoreDetailsDto?,
    @Json(name = "configurations") val configurations: List<ConfigurationDto>?,
    @Json(name = "isTWU") val isTWU: Boolean?,
    @Json(name = "newsletterSections") val newsletterSections: List<NewsletterSectionDto>?,
    @Json(name = "location") val location: LocationDto?,
)
