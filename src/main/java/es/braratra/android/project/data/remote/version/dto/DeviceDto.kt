/*
 * Moshi-serialized device description sent inside LaunchRequestDto; every field is nullable, and
 * firebaseToken maps to the JSON key "token" and defaults to null when omitted.
 */
package es.braratra.android.project.data.remote.version.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDto(
    @Json(name = "brand") val brand: String?,
    @Json(name = "model") val model: String?,
    @Json(name = "os") val os: String?,
    @Json(name = "osVersion") val osVersion: String?,
    @Json(name = "wifiMacAddress") val wifiMacAddress: String?,
    @Json(name = "bluetoothMacAddress") val bluetoothMacAddress: String?,
    @Json(name = "token") val firebaseToken: String? = null
)
