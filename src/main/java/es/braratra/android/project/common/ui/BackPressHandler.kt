package es.braratra.android.project.common.ui

/** A screen that takes the back press itself; true when it handled it. */
interface BackPressHandler {
	fun handleBackPressed(): Boolean
}
