/*
 * Provides a community's benefit booking data from the events repository as a flow.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import events.EventsRepository

class GetBenefitBookingDataUseCaseImpl(
    private val repository: EventsRepository
) : GetBenefitBookingDataUseCase {

    override suspend operator fun invoke(communityId: String): Flow<Event<Resource<BenefitBookingDataBo>>> {
        // asFlow turns the repository result into a Flow. map then wraps every emitted Resource in
        // its own new Event, one per emission, without otherwise changing the data.
        return repository.getBenefitBookingData(communityId).asFlow().map { Event(it) }
    }
}
