/*
 * Groups a store's locale, location, media and build timestamp as read from JSON; the media
 * arrives under the key xmedia but is held as xMedia.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import es.braratra.android.project.data.remote.home.dto.products.xmedia.XMediaDto

@JsonClass(generateAdapter = true)
data class StoreDetailsDto(
    @Json(name = "locale") val locale: LocaleDto?,
    @Json(name = "location") val location: LocationDto?,
    @Json(name = "xmedia") val xMedia: XMediaDto?,
    @Json(name = "timestampBuildVersion") val timestampBuildVersion: Long?
)
