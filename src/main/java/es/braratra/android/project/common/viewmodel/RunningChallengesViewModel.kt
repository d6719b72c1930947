package es.braratra.android.project.common.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import session.SessionDataSource

/**
 * The running challenges the session holds (saved when they were loaded), for the promotion sheet,
 * and the one it shows.
 */
class RunningChallengesViewModel(sessionDataSource: SessionDataSource) : ViewModel() {

	val runningChallenges: StateFlow<List<RunningChallengeBo>> =
		MutableStateFlow(sessionDataSource.getRunningChallenges())

	var selectedRunningChallenge: RunningChallengeBo? = null
}
