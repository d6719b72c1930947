/*
 * Reads a PlaylistBo by id, either as a flow through invoke or as a single suspending result
 * through asyncResult; the data may be null.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetPlaylistUseCase {
	suspend operator fun invoke(id: String): Flow<Resource<PlaylistBo?>>
	suspend fun asyncResult(id: String): Resource<PlaylistBo?>
}
