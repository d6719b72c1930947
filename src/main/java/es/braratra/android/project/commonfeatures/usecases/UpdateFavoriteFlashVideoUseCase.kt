/*
 * Given a videoflux id and a favourite flag, it returns a flow of Event-wrapped Boolean Resource
 * results.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface UpdateFavoriteFlashVideoUseCase {
	suspend operator fun invoke(videofluxId: String, isFavorite: Boolean): Flow<Event<Resource<Boolean>>>
}
