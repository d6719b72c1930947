/*
 * Moshi-serialized body of the launch request; LauncherRemoteDataSourceImpl fills only bearer,
 * carrier and device and passes null for usage, email and password.
 */
package es.braratra.android.project.data.remote.version.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchRequestDto(
    @Json(name = "bearer") val bearer: String?,
    @Json(name = "carrier") var carrier: String?,
    @Json(name = "device") var device: DeviceDto?,
    @Json(name = "usage") val usage: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "password") val password: String?,
)
