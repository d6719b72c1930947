/*
 * Given an event id, it returns a flow of Event-wrapped Resource results whose EventBo may be
 * null.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetEventUseCase {
	suspend operator fun invoke(eventId: String): Flow<Event<Resource<EventBo?>>>
}
