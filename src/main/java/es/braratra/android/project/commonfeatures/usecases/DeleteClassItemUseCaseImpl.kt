/*
 * Deletes one class item by id through the event repository's network request and suspends until
 * its Resource result arrives.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import event.EventRepository

internal class DeleteClassItemUseCaseImpl(
    private val classItemRepository: EventRepository,
) : DeleteClassItemUseCase {
    override suspend fun invoke(id: String): Resource<Boolean> = classItemRepository.deleteClassItem(eventId = id).loadFromNetwork().await()
}
