package es.braratra.android.project.data.repository.flashTrain

import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The flash trainings: the feed, the favourites playlist and marking a video as favourite. */
interface FlashTrainRepository {
    fun getPlaylist(): LocalResponseSource<PlaylistBo>
    fun getHomeFlashTrainData(): LocalResponseSource<HomeFlashTrainDataBo>
    fun updateFavoriteFlashVideo(videoId: String, favorite: Boolean): LocalResponseSource<Boolean>
}
