/*
 * Nullable location details for a notification, with latitude and longitude stored as strings
 * rather than numbers.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationLocationEvent(
    val city: String?,
    val street: String?,
    val url: String?,
    val latitude: String?,
    val longitude: String?,
)
