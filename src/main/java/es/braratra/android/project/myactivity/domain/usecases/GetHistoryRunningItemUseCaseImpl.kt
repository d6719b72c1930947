/*
 * Looks up one sport track by id through the repository and exposes it as a Flow.
 */
package es.braratra.android.project.myactivity.domain.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetHistoryRunningItemUseCaseImpl(val sportTrackRepository: SportTrackRepository) :
    GetHistoryRunningItemUseCase {
    override suspend fun invoke(id: String): Flow<Event<Resource<SportTrackBo>>> {
        // Each emitted Resource is wrapped in its own Event.
        return sportTrackRepository.getSportTracks(id).asFlow().map { Event(it) }
    }
}
