/*
 * Web event adding optional notification data to the base name and type, serialized through Moshi.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotificationWebEvent(
    name: String?,
    type: String?,
    val notificationData: NotificationDataEvent?,
) : BaseWebEvent(name, type)
