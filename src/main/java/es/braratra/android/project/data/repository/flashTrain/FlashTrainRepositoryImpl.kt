/*
 * Adapts the remote FlashTrainRepository to the data-layer interface of the same name; the
 * constructor type is fully qualified because both share a simple name. Reads are anonymous
 * RemoteResponse wrappers, and the favourite update is handed to UpdateFavoriteFlashVideoRequest.
 */
package es.braratra.android.project.data.repository.flashTrain

import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse

/** The flash trainings, always read from and written to the server. */
class FlashTrainRepositoryImpl(val flashTrainRepository: es.braratra.android.project.data.remote.flashTrain.FlashTrainRepository) : FlashTrainRepository {

    /**
     * Maps to the remote getFlashPlaylist.
     */
    override fun getPlaylist(): LocalResponseSource<PlaylistBo> = object : RemoteResponse<PlaylistBo>() {
        override suspend fun requestRemoteCall(): PlaylistBo = flashTrainRepository.getFlashPlaylist()
    }.response

    override fun getHomeFlashTrainData(): LocalResponseSource<HomeFlashTrainDataBo> =
        object : RemoteResponse<HomeFlashTrainDataBo>() {
            override suspend fun requestRemoteCall(): HomeFlashTrainDataBo = flashTrainRepository.getHomeFlashTrainData()
        }.response

    /**
     * The request receives this repository, the video id and the flag, and its response is
     * returned as is.
     */
    override fun updateFavoriteFlashVideo(videoId: String, favorite: Boolean): LocalResponseSource<Boolean> =
        UpdateFavoriteFlashVideoRequest(this, videoId, favorite).response
}
