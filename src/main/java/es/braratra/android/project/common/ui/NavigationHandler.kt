package es.braratra.android.project.common.ui

import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import challenge.ChallengeTarget
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.extension.navigateSafe

/**
 * Carries out a navigation a view model posted for [fragment]: a destination or action id,
 * NavDirections, a deep link (Uri), a dialog to show over it, or a [ChallengeTarget] (a page, an event's detail, a
 * running challenge).
 */
object NavigationHandler {

	fun navigate(fragment: Fragment, direction: Any) {
		when (direction) {
			is Int -> fragment.findNavController().navigateSafe(direction)
			is NavDirections -> fragment.findNavController().navigateSafe(direction)
			is DialogFragment -> direction.show(fragment.childFragmentManager, direction::class.java.simpleName)
			is Uri -> fragment.findNavController().let { if (it.graph.hasDeepLink(direction)) it.navigate(direction) }
			// No page id: a content page's gym training, whose list the page put in the session, plays in the gym-train player.
			is ChallengeTarget.PagesActionPageSelected -> direction.pageId
				?.let { fragment.findNavController().navigateSafe(R.id.pagesFragment, bundleOf("pageId" to it)) }
				// The player's link with no video id: it plays the session's list from its position.
				?: navigate(fragment, Uri.parse("exampleapp://flash/player/null"))
			is ChallengeTarget.PagesActionEventSelected ->
				fragment.findNavController().navigateSafe(R.id.historyEventDetailsFragment, bundleOf("eventId" to direction.eventId))
			is ChallengeTarget.RunningChallengeSelected ->
				fragment.findNavController().navigateSafe(R.id.runningChallengesFragment, bundleOf("challengeId" to direction.id))
		}
	}
}
