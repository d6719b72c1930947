/*
 * Supplies the playlist to callers by converting the repository's playlist source into a Flow and
 * wrapping each emitted Resource in an Event.
 */
package es.braratra.android.project.flashTrainings.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.flashTrain.FlashTrainRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFlashPlaylistUseCaseImpl(
	private val repository: FlashTrainRepository
) : FlashPlaylistUseCase {

	/**
	 * The repository is called as soon as invoke runs; the Event wrapping is lazy and happens once
	 * per emission while the Flow is collected.
	 */
	override suspend fun invoke(): Flow<Event<Resource<PlaylistBo>>> = repository.getPlaylist().asFlow().map { Event(it) }
}
