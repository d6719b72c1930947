/*
 * Sends a feedback string to the user-profile repository and returns its outcome as a Flow of
 * Resource<Boolean?>.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.userprofile.UserProfileRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

internal class SendFeedbackUseCaseImpl(
    private val userProfileRepository: UserProfileRepository
) : SendFeedbackUseCase {
    override suspend fun invoke(feedback: String): Flow<Resource<Boolean?>> {
        // The feedback text is passed on unchanged, even when it is empty.
        return userProfileRepository.sendFeedback(feedback).asFlow()
    }
}
