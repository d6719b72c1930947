/*
 * Declares joining or leaving a running challenge by runningId, chosen by isEnrolled; unlike the
 * getter, the streamed challenge is never null.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface SetRunningChallengeEnroledUseCase {
	suspend operator fun invoke(runningId: String, isEnrolled: Boolean): Flow<Event<Resource<RunningChallengeBo>>>
}
