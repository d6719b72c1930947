/*
 * Sends locally stored sport tracks through the wear repository, but only after a connection check
 * succeeds. Each public method nests private helpers through suspend lambdas: checkMobileSync
 * gates on the connection, a reader loads tracks and passes through Error or Loading, and a sender
 * saves and settles the final Resource. Stored tracks are deleted only after a list send succeeds.
 */
package es.braratra.android.project.commonwearable.domain

import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wear.sync.WearRepository

class SendLocalTrainingListToMobileUseCaseImpl(
    private val sportTrackSender: WearRepository,
    private val sportTrackRepository: SportTrackLocalRepository,
): WearTrainingStateUseCase {

    /**
     * The chain runs once when the flow is collected and emits a single result.
     */
    override fun sendCurrentRunning(): Flow<Resource<Boolean>> = flow {
        emit(
            checkMobileSync {
                getLocalRunning {
                    when (it) {
                        // No stored running track gives Success(false), which is not an error, so
                        // callers can tell "nothing to send" apart from a failure.
                        null -> Resource.Success(false)
                        else -> sendCurrentRunningToMobile(it)
                    }
                }
            }
        )
    }

    override suspend fun sendSportTrackList(): Resource<Boolean> =
        checkMobileSync {
            getLocalTrainingList { sportTrackList ->
                sendSportTrackListToMobile(sportTrackList) {
                    // Runs only after saveTracks reports Success(true), and the delete result
                    // becomes the method's result.
                    sportTrackRepository.deleteLocalSportTracks().loadFromLocal()
                }
            }
        }

    private suspend fun checkMobileSync(block: suspend () -> Resource<Boolean>): Resource<Boolean> =
        sportTrackSender.checkConnection().loadFromLocal().let {
            when (it) {
                is Resource.Success -> {
                    // A Success whose data is false or null means no connection, so that same
                    // Resource is returned and block never runs.
                    if (it.data == true) {
                        block()
                    } else {
                        it
                    }
                }
                else -> it
            }
        }
    /**
     * Error and Loading are rebuilt as Resource<Boolean>, while Success data, which may be null,
     * is handed to block.
     */
    private suspend fun getLocalRunning(
        block: suspend (value: SportTrackBo?) -> Resource<Boolean>
    ): Resource<Boolean> =
        // fixed id under which the local running track is stored
        sportTrackRepository.getSportTrack(-999999L).loadFromNetwork().await().let {
            when (it) {
                is Resource.Error -> Resource.Error(it.error)
                is Resource.Loading -> Resource.Loading()
                is Resource.Success -> block(it.data)
            }
        }

    private suspend fun getLocalTrainingList(
        block: suspend (value: List<SportTrackBo>) -> Resource<Boolean>
    ): Resource<Boolean> =
        sportTrackRepository.getAllSportTracks().loadFromLocal().let  {
            when (it) {
                is Resource.Error -> Resource.Error(it.error)
                is Resource.Loading -> Resource.Loading()
                is Resource.Success -> block(it.data ?: emptyList())
            }
        }

    private suspend fun sendCurrentRunningToMobile(sportTrackBo: SportTrackBo): Resource<Boolean> =
        sportTrackSender.saveTrack(sportTrackBo).loadFromLocal().let {
            // Any Success becomes Success(true), whatever its data, while other states pass
            // through.
            if (it is Resource.Success) {
                Resource.Success(true)
            } else {
                it
            }
        }

    private suspend fun sendSportTrackListToMobile(
        sportTrackList: List<SportTrackBo>,
        deleteAll: suspend () -> Resource<Boolean>
    ): Resource<Boolean> =
        sportTrackSender.saveTracks(sportTrackList).loadFromLocal().let {
            // Success(false), null data or a non-success state is returned as is, and the local
            // tracks stay stored.
            if (it is Resource.Success && it.data == true) {
                deleteAll()
            } else {
                it
            }
        }


}
