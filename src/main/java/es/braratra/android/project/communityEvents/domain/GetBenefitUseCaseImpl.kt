/*
 * Gets one benefit by id from the events repository, turning the repository result into a flow and
 * wrapping each emitted Resource in an Event for the caller.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.inputValidation.RootBenefitBo
import es.braratra.android.project.data.repository.util.Resource
import events.EventsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case to get a benefit by its id
 */
class GetBenefitUseCaseImpl(
    private val repository: EventsRepository
) : GetBenefitUseCase {

    override suspend fun invoke(
        benefitId: String
    ): Flow<Event<Resource<RootBenefitBo>>> {
        // The id goes to the repository unchanged, with no check for empty or blank values.
        return repository.getBenefit(
            benefitId
        ).asFlow().map {
            Event(it)
        }
    }
}
