/*
 * Exposes the repository's running challenge for a class as a Flow, wrapping each emitted Resource
 * in an Event.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import runningchallenge.RunningChallengeRepository

class GetRunningChallengeUseCaseImpl(
    private val repository: RunningChallengeRepository
) : GetRunningChallengeUseCase {

    /**
     * The return type is nullable, but this implementation never returns null.
     */
    override suspend fun invoke(classId: String): Flow<Event<Resource<RunningChallengeBo?>>>? {
        return repository.getRunningChallenge(classId)
            .asFlow()
            .map {
                // Each emission gets its own Event wrapper.
                Event(it)
            }

    }

}
