/*
 * Immutable value holding a notification's text fields, an optional nested location, start and end
 * times as strings, and a link, all nullable.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDataEvent(
    val type: String?,
    val title: String?,
    val text: String?,
    val description: String?,
    val location: NotificationLocationEvent?,
    val startDateTime: String?,
    val endDateTime: String?,
    val url: String?,
)
