/*
 * Declares a suspend load of a running challenge by class id, as a stream of Event-wrapped
 * Resources.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetRunningChallengeUseCase {
	/**
	 * Both the Flow and the challenge inside a Resource are nullable, so callers must handle
	 * either absence.
	 */
	suspend operator fun invoke(classId: String): Flow<Event<Resource<RunningChallengeBo?>>>?
}
