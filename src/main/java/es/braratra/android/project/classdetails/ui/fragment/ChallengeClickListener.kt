package es.braratra.android.project.classdetails.ui.fragment

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo

/** Told when the user starts a running challenge from its screen. */
fun interface ChallengeClickListener {
	fun onChallengeClicked(challenge: RunningChallengeBo)
}
