/*
 * Contract whose call yields a flow of one-time events, each wrapping a loading, success or error
 * state of a playlist.
 */
package es.braratra.android.project.flashTrainings.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface FlashPlaylistUseCase {
	suspend operator fun invoke(): Flow<Event<Resource<PlaylistBo>>>
}
