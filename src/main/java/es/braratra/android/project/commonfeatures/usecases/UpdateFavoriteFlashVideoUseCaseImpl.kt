/*
 * Sets a flash video's favorite flag through the flash train repository and returns the
 * repository's result as a Flow. Each emitted Resource is wrapped in an Event.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.repository.flashTrain.FlashTrainRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UpdateFavoriteFlashVideoUseCaseImpl(
    private val repository: FlashTrainRepository
) : UpdateFavoriteFlashVideoUseCase {

    override suspend fun invoke(
        videofluxId: String,
        isFavorite: Boolean
    ): Flow<Event<Resource<Boolean>>> = repository
        .updateFavoriteFlashVideo(videofluxId, isFavorite).asFlow().map {
            // Each Resource from asFlow is wrapped on its own, so the collector gets one Event per
            // emission, in the same order.
            Event(it)
        }
}
