package es.braratra.android.project.commonfeatures.usecases

import tracking.RunningTrackProvider
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class GetLocalRunningUseCaseImpl(
    private val sportTrackRepository: SportTrackLocalRepository,
    private val runningProvider: RunningTrackProvider
): SportTrackQueryUseCase {
    /**
     * Running tracks come from the provider, not from the local repository.
     */
    override fun observeAllTracks(): Flow<List<SportTrackBo>> =
        runningProvider.observeRunningTracks()

    override suspend fun getRunningSync(idRealm: Long): Resource<SportTrackBo> =
        sportTrackRepository.getSportTrack(idRealm).loadFromLocal()

    /**
     * Streams the repository's whole track list, with no filtering done here.
     */
    override fun observeLastTrack(): Flow<List<SportTrackBo>> =
        sportTrackRepository.observeSportTracks()
}
