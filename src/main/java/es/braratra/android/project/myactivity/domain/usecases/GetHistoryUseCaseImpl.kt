/*
 * Loads the history items through the repository's network path and returns the finished Resource.
 */
package es.braratra.android.project.myactivity.domain.usecases

import es.braratra.android.project.data.model.history.HistoryItemBo
import es.braratra.android.project.data.repository.util.Resource
import event.EventRepository

class GetHistoryUseCaseImpl(val historyRepository: EventRepository) : GetHistoryUseCase {
    override suspend operator fun invoke(): Resource<List<HistoryItemBo>> {
        // await suspends until the network load yields its result.
        return historyRepository.getHistoryItems().loadFromNetwork().await()
    }
}
