package es.braratra.android.project.common.webview.utils

import es.braratra.android.project.common.webview.model.NotificationWebEvent
import webevent.WebEvent
import webevent.WebEventHandler

/** notificationData.type of a notification event asking to share its url, title and text. */
const val NOTIFICATION_SHARE = "share"

/** notificationData.type of a notification event asking for the session cookies. */
const val NOTIFICATION_COOKIE = "cookie"

/** notificationData.type of a notification event telling that the page closed its message. */
const val NOTIFICATION_DISMISSED = "dismissed"

/**
 * Hands a notification event of a web page to [handler] by its kind; other events are not for it.
 */
fun WebEvent.handleWebEventAction(
	handler: WebEventHandler,
	jsonData: String? = null,
	sendCookieEvent: () -> Unit = HandleWebViewEventsCallback,
) {
	val event = this as? NotificationWebEvent ?: return
	when (event.notificationData?.type) {
		NOTIFICATION_SHARE -> handler.share(event)
		NOTIFICATION_COOKIE -> handler.onSendCookieRequested(jsonData, sendCookieEvent)
		NOTIFICATION_DISMISSED -> handler.onWebEventDismissed(event)
		else -> handler.onWebEventReceived(event)
	}
}
