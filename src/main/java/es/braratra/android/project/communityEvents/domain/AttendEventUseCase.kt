/*
 * Declares the call that marks attendance at a community event, from community id, event id and
 * token, answered as a Resource of CommunityErrorResponseBo.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import es.braratra.android.project.data.repository.util.Resource

interface AttendEventUseCase {
	suspend operator fun invoke(communityId: String, eventId: String, token: String): Resource<CommunityErrorResponseBo>
}
