/*
 * Implements FlashTrainRepository by reading the user id and language from the session, passing
 * them to the remote flash-train source, and mapping the responses to business objects. Every call
 * reads the session again, so a change of user or language takes effect on the next call, and
 * nothing is cached between calls. The playlist goes through PlaylistMapper, while the home data
 * is built here with nulls replaced by empty values.
 */
package es.braratra.android.project.data.remote.flashTrain

import session.SessionDataSource
import es.braratra.android.project.data.model.flashTrain.FlashTrainingCollectionSummaryBo
import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.remote.playlist.PlaylistMapper
import es.braratra.android.project.data.remote.sportclasses.VideoSummaryMapper

class FlashTrainRemoteDataSourceImpl(
    private val remoteDataSource: FlashTrainRemoteDataSource,
    private val userSession: SessionDataSource,
) : FlashTrainRepository {
    override suspend fun getFlashPlaylist(): PlaylistBo {
        val userId = userSession.getUserId().toString()
        // If the session has no language, the safe call yields null and toString() sends the
        // literal text "null" as the language.
        val language = userSession.getLanguage()?.code.toString()
        val flashPlaylist = remoteDataSource.getFlashPlaylist(userId, language)
        return PlaylistMapper.toBo(flashPlaylist)
    }

    override suspend fun updateFavourite(videoId: String, add: Boolean) {
        val userId = userSession.getUserId().toString()
        val language = userSession.getLanguage()?.code.toString()
        // add picks the endpoint: true adds videoId to favourites and false removes it; nothing is
        // returned and any exception from the remote call propagates.
        if (add) {
            remoteDataSource.addFavourite(userId, videoId, language)
        } else {
            remoteDataSource.removeFavourite(userId, videoId, language)
        }
    }

    override suspend fun getHomeFlashTrainData(): HomeFlashTrainDataBo {
        val userId = userSession.getUserId().toString()
        val language = userSession.getLanguage()?.code.toString()
        val homeFlashTrainDataDto = remoteDataSource.getHomeFlashTrainData(userId, language)
        // Null entries in the remote lists are skipped
        return HomeFlashTrainDataBo(
            videoData = homeFlashTrainDataDto.videoData?.mapNotNull { video ->
                video?.let { VideoSummaryMapper.toBo(it) }
            } ?: listOf(),
            favourites = homeFlashTrainDataDto.favourites?.filterNotNull() ?: listOf(),
            collections = homeFlashTrainDataDto.collections?.mapNotNull { collection ->
                collection?.let {
                    // Example: {collectionId: null, name: "Core", videoIds: ["a", null, "b"]}
                    // becomes collectionId "", name "Core", videoIds ["a", "b"]; a null videoIds
                    // becomes an empty list.
                    FlashTrainingCollectionSummaryBo(
                        collectionId = it.collectionId ?: "",
                        name = it.name ?: "",
                        videoIds = it.videoIds?.filterNotNull() ?: listOf(),
                    )
                }
            } ?: listOf(),
        )
    }
}
