package events

import es.braratra.android.project.data.model.history.EventSummaryBo
import eventstate.EventSummaryCallback

/** Taps on the event cards of a content page's section (adapter.EventsPagesAdapter). */
interface EventListener {
	fun onEventChanged(eventId: String, eventState: EventSummaryCallback, changeFavorite: Boolean?)
	fun onEventSelected(id: String, eventState: EventSummaryCallback)
	fun onEventClicked(streamingEvent: EventSummaryBo)
}
