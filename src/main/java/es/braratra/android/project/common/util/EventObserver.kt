package es.braratra.android.project.common.util

import androidx.lifecycle.Observer
import es.braratra.android.project.common.util.lifecycle.Event

/** Hands each event's content to [onEvent] once; an event already handled is skipped. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
	override fun onChanged(value: Event<T>) {
		value.getContentIfNotHandled()?.let(onEvent)
	}
}
