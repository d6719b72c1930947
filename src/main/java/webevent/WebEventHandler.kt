package webevent

import es.braratra.android.project.common.webview.model.NotificationWebEvent

/** Receives the notification events a web page of the app (the game) sends through its bridge. */
interface WebEventHandler {

	/** The page asks to share the event's url, title and text. */
	fun share(notificationWebEvent: NotificationWebEvent)

	/** The page asks for the session cookies; [sendCookieEvent] tells it they are set. */
	fun onSendCookieRequested(jsonData: String?, sendCookieEvent: () -> Unit)

	fun onWebEventReceived(notificationWebEvent: NotificationWebEvent)

	fun onWebEventDismissed(notificationWebEvent: NotificationWebEvent)
}
