package state

import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo

/**
 * What the running challenge screen draws: the loading flag, the challenge, the enrolment and its
 * error, and the flags that ask the screen to reload after an enrolment or to have the user log in.
 */
data class RunningChallengeUiState(
	val isLoading: Boolean = false,
	val runningChallenge: RunningChallengeBo? = null,
	val isEnroled: Boolean = false,
	val error: AsyncError? = null,
	val registerUserIntoChallenge: Boolean = false,
	val loginUser: Boolean = false
)
