/*
 * Holds one nullable device key, read from or written as JSON.
 */
package es.braratra.android.project.data.remote.notifications.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceKeyDto(
    @Json(name = "deviceKey") val deviceKey: String?,
)
