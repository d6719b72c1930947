/*
 * Enrolls or unenrolls in a running challenge by its id. Only the id and flag go to the
 * running-challenge repository, so unlike the class-details use cases this one reads no user id or
 * token.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import runningchallenge.RunningChallengeRepository

class SetRunningChallengeEnroledUseCaseImpl(
    private val runningChallengeRepository: RunningChallengeRepository
) : SetRunningChallengeEnroledUseCase {

    override suspend fun invoke(
        runningId: String,
        isEnrolled: Boolean
    ): Flow<Event<Resource<RunningChallengeBo>>> {
        // Each Resource the repository emits becomes one Event, keeping the order of emission.
        return runningChallengeRepository
            .enrolRunningChallenge(runningId, isEnrolled)
            .asFlow()
            .map { Event(it) }
    }
}
