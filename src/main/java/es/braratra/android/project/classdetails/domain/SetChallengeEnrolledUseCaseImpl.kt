/*
 * Enrolls or unenrolls the current user in a challenge. The user id and token come from the
 * session and go with the challenge id and flag to the class-details repository, and each Resource
 * it emits is wrapped in an Event.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import session.SessionDataSource

class SetChallengeEnrolledUseCaseImpl(
    private val classDetailsRepository: ClassDetailsRepository,
    private val userSession: SessionDataSource
) : SetChallengeEnrolledUseCase {

    override suspend fun invoke(
        challengeId: String,
        isEnrolled: Boolean
    ): Flow<Event<Resource<ChallengeBo>>> {
        // Both credentials are read when invoke is called, before the repository call. toString
        // turns whatever the session returns into the Strings the repository takes.
        val userId = userSession.getUserId().toString()
        val token = userSession.getToken().toString()
        return classDetailsRepository.enrollChallenge(userId, token, challengeId, isEnrolled)
            .asFlow()
            .map { Event(it) }
    }
}
