/*
 * Passes a sport track to the repository's saveSportTrack and returns its loadFromLocal result,
 * typed as a Resource of running challenges.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackRepository
import es.braratra.android.project.data.repository.util.Resource

class SaveLocalSportTracksInRemoteUseCaseImpl(private val sportTrackRepository: SportTrackRepository) :
    SaveLocalSportTracksInRemoteUseCase {

    override suspend fun saveLocalSportTracksInRemote(bo: SportTrackBo): Resource<List<RunningChallengeBo?>> {
        // Generic type arguments are erased at runtime, so this cast only checks that the value is
        // a Resource, not what its data holds.
        return sportTrackRepository.saveSportTrack(bo).loadFromLocal() as Resource<List<RunningChallengeBo?>>
    }
}
