/*
 * Declares joining or leaving a challenge by its id, chosen by isEnrolled, with a challenge
 * streamed back as Event-wrapped Resources.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface SetChallengeEnrolledUseCase {
	suspend operator fun invoke(challengeId: String, isEnrolled: Boolean): Flow<Event<Resource<ChallengeBo>>>
}
