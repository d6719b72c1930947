/*
 * Reads the running challenge screen's challenge id from its Bundle.
 */
package es.braratra.android.project.classdetails.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of runningChallengesFragment (nav_graph): the challenge to show. */
data class RunningChallengesFragmentArgs(val challengeId: String) : NavArgs {

	companion object {
		/**
		 * A missing id throws IllegalArgumentException instead of becoming an empty string.
		 */
		@JvmStatic
		fun fromBundle(bundle: Bundle): RunningChallengesFragmentArgs =
			RunningChallengesFragmentArgs(requireNotNull(bundle.getString("challengeId")) { "challengeId is missing" })
	}
}
