package es.braratra.android.project.common.ui

import state.StateTag

/** A screen state a view model posts, by tag. */
sealed class State {
	class With1Arg<T>(val tag: StateTag, val data: T) : State()
}
