/*
 * Asks the events repository to mark attendance at one event of a community using the given token.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import es.braratra.android.project.data.repository.util.Resource
import events.EventsRepository

class AttendEventUseCaseImpl(
    private val repository: EventsRepository
) : AttendEventUseCase {

    override suspend operator fun invoke(
        communityId: String,
        eventId: String,
        token: String
    ): Resource<CommunityErrorResponseBo> {
        // The result comes from loadFromLocal on the repository's response, as a Resource that can
        // carry the community error body.
        return repository.attendEvent(communityId, eventId, token).loadFromLocal()
    }
}
