package es.braratra.android.project.common.webview.utils

import es.braratra.android.project.common.webview.model.NotificationWebEvent
import webevent.WebEvent

/** notificationData.type of a notification event asking to add the event to the calendar. */
const val NOTIFICATION_CALENDAR = "calendar"

/** Hands a notification event of a community page to [listener] by its kind. */
fun handleWebEvent(
	event: WebEvent,
	listener: CommunityEventsListener,
	jsonData: String?,
	sendCookieEvent: () -> Unit,
) {
	val notification = event as? NotificationWebEvent ?: return
	when (notification.notificationData?.type) {
		NOTIFICATION_SHARE -> listener.shareEvent(notification)
		NOTIFICATION_CALENDAR -> listener.addToCalendar(notification)
		NOTIFICATION_COOKIE -> listener.onCookieRequest(jsonData, sendCookieEvent)
		else -> listener.onWebEvent(notification)
	}
}
