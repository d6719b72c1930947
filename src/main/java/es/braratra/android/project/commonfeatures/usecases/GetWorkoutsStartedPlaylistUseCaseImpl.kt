/*
 * Returns the workouts of a playlist as a flow, resolving the playlist id first when the caller
 * passes an empty one.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.playlist.WorkoutStartedBo
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class GetWorkoutsStartedPlaylistUseCaseImpl(
    private val repository: PlaylistRepository,
) : GetWorkoutsStartedPlaylistUseCase {
    override suspend operator fun invoke(playlistId: String): Flow<Resource<List<WorkoutStartedBo>>> {
        // no identifier -> find started program in local repository and get workouts
        val id = playlistId.ifEmpty {
            val localPlaylists = repository.getPlaylists().loadFromLocal()
            // Only local playlists are searched, and the first one whose type is ProgramsStarted
            // wins. If none matches or local data is null, id stays empty and is still passed to
            // getPlaylistWorkouts.
            localPlaylists.data?.firstOrNull { playlistSummary ->
                playlistSummary.type == PlaylistType.ProgramsStarted
            }?.id.orEmpty()
        }

        return repository.getPlaylistWorkouts(id).asFlow()
    }
}
