package es.braratra.android.project.commonfeatures.usecases

import tracking.RunningTrackProvider
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class GetLocalRunningUseCaseImpl(
    private val sportTrackRepository: SportTrackLocalRepository,
    private val runningProvider: RunningTrackProvider
): SportTrackQueryUseCase {
    /**
     * The splits of the running come from the provider, not from the local repository.
     */
    override fun observeAllTracks(): Flow<List<RunningGoalBo>> =
        runningProvider.observeRunningTracks()

    override suspend fun getTrackById(idRealm: Long): Resource<SportTrackBo> =
        sportTrackRepository.getSportTrack(idRealm).loadFromLocal()

    /**
     * Streams the track being recorded, as the repository stores it.
     */
    override fun observeLastTrack(): Flow<SportTrackBo> =
        sportTrackRepository.observeSportTracks()
}
