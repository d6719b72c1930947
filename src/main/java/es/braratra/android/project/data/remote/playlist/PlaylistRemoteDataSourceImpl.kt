/*
 * Reads and changes playlists through the PlaylistWs API, scoping every request to the store and
 * catalog ids taken from the session. Each API call runs inside runCatching. Responses are mapped
 * to business objects with the map extensions. Any failure becomes a KoreException built by
 * ErrorMapper.toAsyncError, except CancellationException, which is rethrown unchanged. Mutating
 * public methods delegate to private helpers and return only after the helper finishes, so a
 * failed request reaches the caller as an exception rather than as a false or unchanged result.
 */
package es.braratra.android.project.data.remote.playlist

import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.playlist.ChallengeStartedBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.model.playlist.WorkoutStartedBo
import es.braratra.android.project.data.remote.playlist.dto.PlaylistSummaryDto
import session.SessionDataSource
import es.braratra.android.project.data.remote.error.ErrorMapper
import java.util.concurrent.CancellationException

class PlaylistRemoteDataSourceImpl(
  private val api: PlaylistWs,
  private val userSession: SessionDataSource,
) : PlaylistRemoteDataSource {

  override suspend fun getPlaylist(id: String): PlaylistBo {
    return runCatching {
      // Store and catalog ids are read from the session on each call, so a session change applies
      // to the next request without rebuilding this class.
      api.getPlaylist("${userSession.getStoreId()}", "${userSession.getCatalogId()}", id).mapPlaylist()
    }.getOrElse {
      // runCatching also catches CancellationException, so it is rethrown here to let coroutine
      // cancellation propagate instead of being reported as a KoreException.
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  override suspend fun getAllPlaylist(): List<PlaylistBo> {
    return runCatching {
      api.getAllPlayList("${userSession.getStoreId()}", "${userSession.getCatalogId()}").mapPlaylists()
    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  override suspend fun getChallengesStartedPlaylist(id: String): List<ChallengeStartedBo> {
    return runCatching {
      // Each started-challenge entry in the response is mapped one by one, so an empty response
      // yields an empty list.
      api.getChallengesStartedPlayList("${userSession.getStoreId()}",
                                       "${userSession.getCatalogId()}", id).map { it.mapChallengeStarted() }
    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  override suspend fun getWorkoutsStartedPlaylist(id: String): List<WorkoutStartedBo> {
    return runCatching {
      api.getWorkoutsStartedPlayList("${userSession.getStoreId()}", "${userSession.getCatalogId()}", id).map { it.mapWorkoutStarted() }
    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  override suspend fun createPlaylist(name: String): Boolean {
    // The result is true whenever this returns, because a failed POST throws from createPlayListWs
    // before the return is reached.
    createPlayListWs(name)
    return true
  }

  override suspend fun editPlaylist(playListBo: PlaylistBo, name: String): String {
    // Returns the requested name, not a value from the server, because the PUT response is not
    // used.
    updatePlayListWs(playListBo, name)
    return name
  }

  override suspend fun deletePlaylist(id: String): Boolean {
    deletePlayListWs(id)
    return true
  }

  /**
   * Like the other mutations, this returns true only after the request succeeds, and any failure
   * propagates as a KoreException.
   */
  override suspend fun addItemToPlaylist(playlistId: String, itemId: String): Boolean {
    addItemToPlayListWs(playlistId, itemId)
    return true
  }

  override suspend fun removeItemFromPlaylist(playlistId: String, itemId: String): Boolean {
    removeItemFromPlayListWs(playlistId, itemId)
    return true
  }

  private suspend fun addItemToPlayListWs(playlistId: String, itemId: String) {
    runCatching {
      api.addItemToPlayList("${userSession.getStoreId()}", "${userSession.getCatalogId()}", playlistId, itemId)
    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  private suspend fun removeItemFromPlayListWs(playlistId: String, itemId: String) {
    runCatching {
      // Removal goes through the API's deleteItemInPlayList call with both the playlist id and the
      // item id.
      api.deleteItemInPlayList("${userSession.getStoreId()}", "${userSession.getCatalogId()}", playlistId, itemId)
    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  private suspend fun deletePlayListWs(id: String) {
    runCatching {
      api.deletePlayList("${userSession.getStoreId()}", "${userSession.getCatalogId()}", id)
    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  private suspend fun updatePlayListWs(playListBo: PlaylistBo, name: String) {
    runCatching {
      // Only the name changes. Id, images, item count, flags and type are copied from playListBo,
      // and the type is sent as its type string.
      api.putPlayList("${userSession.getStoreId()}", "${userSession.getCatalogId()}", playListBo.id,
                      PlaylistSummaryDto(
                        id = playListBo.id,
                        name = name,
                        squaredImageUrls = playListBo.squaredImageUrls,
                        numItems = playListBo.numItems,
                        readOnly = playListBo.readOnly,
                        deletable = playListBo.deletable,
                        type = playListBo.type.type,
                      )
      )
    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }

  private suspend fun createPlayListWs(name: String) {
    runCatching {
      // A new playlist is sent as user-defined and deletable, not read-only, with no images and
      // zero items, and its id field is left empty.
      api.postPlayList("${userSession.getStoreId()}", "${userSession.getCatalogId()}",
                       PlaylistSummaryDto(
                         id = "",
                         name = name,
                         squaredImageUrls = emptyList(),
                         numItems = 0,
                         readOnly = false,
                         deletable = true,
                         type = PlaylistType.UserDefined.type
                       )
      )

    }.getOrElse {
      if (it is CancellationException) throw it
      throw KoreException(ErrorMapper.toAsyncError(it))
    }
  }
}
