package challenge

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo

/** Told when the running challenge screen needs a logged-in user for [challenge]. */
fun interface RunningChallengeListener {
	fun onLoginRequired(challenge: RunningChallengeBo)
}
