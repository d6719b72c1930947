/*
 * Has three invoke overloads. One takes a videoflux id and playlist ids and returns a flow. One
 * takes a PlaylistBo and a videoflux and returns a String Resource. One takes old and new id lists
 * with a videoflux and returns a flow.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface UpdatePlaylistsUseCase {
	suspend operator fun invoke(videofluxId: String, playlists: List<String>): Flow<Resource<Boolean>>
	suspend operator fun invoke(playlist: PlaylistBo, videoflux: String): Resource<String>
	suspend operator fun invoke(old: List<String>, new: List<String>, videoflux: String): Flow<Resource<Boolean>>
}
