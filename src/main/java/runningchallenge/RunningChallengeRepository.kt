package runningchallenge

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** A running challenge of the catalogue and the user's enrolment in it. */
interface RunningChallengeRepository {
	fun getRunningChallenge(id: String): LocalResponseSource<RunningChallengeBo?>
	fun enrolRunningChallenge(id: String, enrolled: Boolean): LocalResponseSource<RunningChallengeBo>
}
