package datasource

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo

/** The running challenges of the catalogue and the user's enrolment in them. */
interface RunningChallengeRemoteDataSource {
	suspend fun getRunningChallenge(id: String): RunningChallengeBo
	suspend fun setRunningChallengeEnroled(runningChallengesId: String, enrolled: Boolean): RunningChallengeBo
}
