/*
 * Contract for loading one sport track by id. The Flow emits Events wrapping Resources, so each
 * result is handled once.
 */
package es.braratra.android.project.myactivity.domain.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetHistoryRunningItemUseCase {
	suspend operator fun invoke(id: String): Flow<Event<Resource<SportTrackBo>>>
}
