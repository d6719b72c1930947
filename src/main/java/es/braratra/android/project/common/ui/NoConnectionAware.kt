package es.braratra.android.project.common.ui

/**
 * A screen that takes the back press itself (the host's [BackPressHandler], under the name the
 * screens override): true when it handled it. The no-connection screen keeps it, a top screen
 * closes the app, the community steps back through its pages.
 */
interface NoConnectionAware : BackPressHandler {
	fun isNoConnection(): Boolean

	override fun handleBackPressed(): Boolean = isNoConnection()
}
