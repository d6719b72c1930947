/*
 * Given a playlist id, it returns a flow of Resource results, each holding a list of
 * WorkoutStartedBo entries.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.playlist.WorkoutStartedBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetWorkoutsStartedPlaylistUseCase {
	suspend operator fun invoke(playlistId: String): Flow<Resource<List<WorkoutStartedBo>>>
}
