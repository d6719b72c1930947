/*
 * Marks an event as attended or not by calling the home repository's setEventAttended, then
 * returns whatever Resource of the event summary loadFromLocal produces.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.repository.home.HomeRepository
import es.braratra.android.project.data.repository.util.Resource

class SetEventAttendedUseCaseImpl(private val repository: HomeRepository): SetEventAttendedUseCase {

    override suspend fun invoke(id: String, attended: Boolean): Resource<EventSummaryBo> = repository.setEventAttended(
        id, attended).loadFromLocal()
}
