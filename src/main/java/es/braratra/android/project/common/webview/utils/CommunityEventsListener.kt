package es.braratra.android.project.common.webview.utils

import es.braratra.android.project.common.webview.model.NotificationWebEvent

/** What the community web pages ask of the app through their "Android" bridge. */
interface CommunityEventsListener {

	fun onWebEvent(notificationWebEvent: NotificationWebEvent)

	/** The page asks to share the event's url. */
	fun shareEvent(notificationWebEvent: NotificationWebEvent)

	/** The page asks to put the event (title, dates, place) in the calendar. */
	fun addToCalendar(notificationWebEvent: NotificationWebEvent)

	/** The page asks for the session cookies; [sendCookieEvent] tells it they are set. */
	fun onCookieRequest(dataEvent: String?, sendCookieEvent: () -> Unit)
}
