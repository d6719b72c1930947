package es.braratra.android.project.common.ui

/** A screen that says whether it is the no-connection screen, which the host leaves when back online. */
interface NoConnectionAware {
	fun isNoConnection(): Boolean
}
