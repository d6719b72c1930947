/*
 * Gates saving a running location on a locally stored sport track, returning the local save's
 * Resource or Success(false). Both repositories are field-injected and must be injected before
 * saveLocalLocation runs, or reading a lateinit field throws.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import javax.inject.Inject
import location.LocalLocationRepository

class SaveLocalLocationUseCaseImpl : SaveLocalLocationUseCase {

    @Inject
    lateinit var remoteRepository: LocalLocationRepository

    @Inject
    lateinit var sportTrackRepository: SportTrackLocalRepository

    override suspend fun saveLocalLocation(bo: RunningLocationBo): Resource<Boolean> {
        // Reads from local storage only; if the Resource carries no data, sportTrack is null and
        // the check below falls through to Success(false).
        val sportTrack: SportTrackBo? = sportTrackRepository.getSportTrack(-999999L).loadFromLocal().data
        // The location is only saved while the local sport track with the fixed id -999999 exists
        return if (sportTrack?.id?.toLong() == -999999L) {
            remoteRepository.saveLocation(bo).loadFromLocal()
        } else {
            // A missing track is reported as a successful false rather than as an error Resource.
            Resource.Success(false)
        }
    }
}
