/*
 * Adds or removes one flash video from favourites and reports the requested state.
 */
package es.braratra.android.project.data.repository.flashTrain

import es.braratra.android.project.data.repository.util.RemoteResponse

class UpdateFavoriteFlashVideoRequest(
    val repository: FlashTrainRepositoryImpl,
    val videoId: String,
    val favorite: Boolean
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.flashTrainRepository.updateFavourite(
            videoId = videoId,
            add = favorite
        )
        // The favorite argument is echoed back, so callers get the requested state rather than
        // anything the remote call returned.
        return favorite
    }

}
