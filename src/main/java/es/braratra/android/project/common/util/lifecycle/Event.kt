package es.braratra.android.project.common.util.lifecycle

/**
 * A value sent once through LiveData (a navigation, a message): the first reader takes it, later
 * readers (e.g. after a configuration change) see it as handled.
 */
open class Event<out T>(private val content: T) {

	var hasBeenHandled = false
		private set

	fun getContentIfNotHandled(): T? =
		if (hasBeenHandled) {
			null
		} else {
			hasBeenHandled = true
			content
		}

	fun peekContent(): T = content
}
