package es.braratra.android.project.data.remote.flashTrain

import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.model.playlist.PlaylistBo

/** The flash-training (short video) calls of the server for the session's user. */
interface FlashTrainRepository {
    suspend fun getFlashPlaylist(): PlaylistBo
    suspend fun updateFavourite(videoId: String, add: Boolean)
    suspend fun getHomeFlashTrainData(): HomeFlashTrainDataBo
}
