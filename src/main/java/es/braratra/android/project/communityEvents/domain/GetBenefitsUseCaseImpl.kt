/*
 * Gets the full list of benefits from the events repository as a flow, wrapping each emitted
 * Resource of the list in an Event.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.repository.util.Resource
import events.EventsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case for get benefits
 */
class GetBenefitsUseCaseImpl(
    private val repository: EventsRepository
) : GetBenefitsUseCase {

    override suspend fun invoke(): Flow<Event<Resource<List<BenefitBo>>>> {
        // The map operator is lazy, so the wrapping happens only as the caller collects, once for
        // each emission.
        return repository.getBenefits().asFlow().map {
            Event(it)
        }
    }
}
