/*
 * Requests one event by id from the event repository and turns the result into a flow of
 * Event-wrapped resource states.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import event.EventRepository

class GetEventUseCaseImpl(
    private val eventRepository: EventRepository
) : GetEventUseCase{

    override suspend fun invoke(eventId: String): Flow<Event<Resource<EventBo?>>> =
        eventRepository.getEvent(
            eventId
        ).asFlow().map {
            // Each value the repository flow emits gets its own new Event wrapper.
            Event(it)
        }

}
