/*
 * Takes a SportTrackBo and suspends until a Resource returns, holding a list of RunningChallengeBo
 * entries, any of which may be null.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource

interface SaveLocalSportTracksInRemoteUseCase {
	suspend fun saveLocalSportTracksInRemote(bo: SportTrackBo): Resource<List<RunningChallengeBo?>>
}
