/*
 * Exposes the user profile as a flow by taking the repository's resource flow and wrapping each
 * emitted Resource in an Event.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.userprofile.UserProfileRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserProfileUseCaseImpl(
    private val repository: UserProfileRepository,
) : GetUserProfileUseCase {
    /**
     * Each repository emission is mapped to its own new Event wrapper.
     */
    override suspend operator fun invoke(): Flow<Event<Resource<UserProfileBo>>> =
        repository.getUserProfile().asFlow().map { Event(it) }
}
