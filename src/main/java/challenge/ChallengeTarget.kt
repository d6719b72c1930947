package challenge

/**
 * Something a screen asks its view model to open or act on: the default target, a page of the
 * class pages, a streaming event or a running challenge. BaseFragment's NavigationHandler carries
 * it out when a view model posts it.
 */
sealed class ChallengeTarget {

	object Default : ChallengeTarget()

	data class PagesActionPageSelected(val pageId: String?) : ChallengeTarget()

	data class PagesActionEventSelected(val eventId: String) : ChallengeTarget()

	data class RunningChallengeSelected(val id: String) : ChallengeTarget()
}
