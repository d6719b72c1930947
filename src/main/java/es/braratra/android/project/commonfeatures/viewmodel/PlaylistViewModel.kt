/*
 * Holds the playlist screens' state as LiveData of AsyncResult, so the UI can show loading,
 * success or error for each playlist operation. Each public method launches a coroutine in
 * viewModelScope, calls one use case and publishes its outcome in one of two ways. Flow-returning
 * use cases are bound to a CoroutineLiveData through setSource, with each emission mapped through
 * toAsyncResult. One-shot calls post their result to a field with postValue. obtainPlaylist and
 * getPlaylistByType both write to _playlist, and updatePlaylistsUseCase serves editing, item
 * removal and per-video updates, each reporting to its own result field.
 */
package es.braratra.android.project.commonfeatures.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.commonfeatures.usecases.CommonFeaturesUseCase
import es.braratra.android.project.commonfeatures.usecases.GetChallengesStartedPlaylistUseCase
import es.braratra.android.project.commonfeatures.usecases.GetPlaylistByTypeUseCase
import es.braratra.android.project.commonfeatures.usecases.GetPlaylistUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.GetWorkoutsStartedPlaylistUseCase
import es.braratra.android.project.commonfeatures.usecases.RemoveVideosFromLocalUseCase
import es.braratra.android.project.commonfeatures.usecases.CreatePlaylistUseCase
import es.braratra.android.project.commonfeatures.usecases.DeletePlaylistUseCase
import es.braratra.android.project.commonfeatures.usecases.GetAllPlaylistUseCase
import es.braratra.android.project.commonfeatures.usecases.UpdatePlaylistsUseCase
import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.model.playlist.ChallengeStartedBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.model.playlist.WorkoutStartedBo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import playlistmodel.PlaylistItem

/**
 * Every collaborator is a constructor-injected use case, plus the dispatchers shared with the
 * CoroutineLiveData fields below.
 */
class PlaylistViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getPlaylistUseCase: GetPlaylistUseCase,
    private val getWorkoutsStartedPlaylistUseCase: GetWorkoutsStartedPlaylistUseCase,
    private val getChallengesStartedPlaylistUseCase: GetChallengesStartedPlaylistUseCase,
    private val updatePlaylistsUseCase: UpdatePlaylistsUseCase,
    private val createPlaylistUseCase: CreatePlaylistUseCase,
    private val getAllPlaylistUseCase: GetAllPlaylistUseCase,
    private val deletePlaylistUseCase: DeletePlaylistUseCase,
    private val getAllClassesDownloadUseCase: CommonFeaturesUseCase,
    private val removeVideosFromLocalUseCase: RemoveVideosFromLocalUseCase,
    private val getPlaylistByTypeUseCase: GetPlaylistByTypeUseCase,
    private val getVideoDetailsUseCase: GetVideoDetailsUseCase
) : BaseViewModel() {

    /**
     * Each CoroutineLiveData gets the same dispatchers. Its value comes from whichever source a
     * method last passes to setSource.
     */
    val _playlists = CoroutineLiveData<AsyncResult<List<PlaylistItem>>>(dispatchers)
    val _playlist = CoroutineLiveData<AsyncResult<PlaylistBo>>(dispatchers)
    val _workoutsStarted = CoroutineLiveData<AsyncResult<List<WorkoutStartedBo?>>>(dispatchers)
    val _challengesStarted =
        CoroutineLiveData<AsyncResult<List<ChallengeStartedBo?>>>(dispatchers)
    /**
     * editPlaylistResult and removeVideosResult are plain MutableLiveData because their methods
     * post single values instead of binding a flow.
     */
    val editPlaylistResult = MutableLiveData<AsyncResult<String>>()
    val _createPlaylistResult = CoroutineLiveData<AsyncResult<Boolean>>(dispatchers)
    val _deletePlaylistResult = CoroutineLiveData<AsyncResult<Boolean>>(dispatchers)
    val _removeItemsResult = CoroutineLiveData<AsyncResult<Boolean>>(dispatchers)
    val _updatePlaylistByVideoResult = CoroutineLiveData<AsyncResult<Boolean>>(dispatchers)
    val classesDownloaded = CoroutineLiveData<AsyncResult<List<ClassDownloadedBo>>>(dispatchers)
    val removeVideosResult = MutableLiveData<AsyncResult<Boolean>>()
    val trainingDetail = CoroutineLiveData<AsyncResult<TrainingDetailVo>>(dispatchers)

    var currentPlaylistId: String = ""

    /**
     * asLiveData(coroutineContext) collects the flow in the launching coroutine's context, so
     * collection runs on dispatchers.default.
     */
    fun obtainWorkoutsStarted(id: String) {
        viewModelScope.launch(dispatchers.default) {
            _workoutsStarted.setSource(getWorkoutsStartedPlaylistUseCase(id).map { it.toAsyncResult<List<WorkoutStartedBo?>>() }.asLiveData(coroutineContext))
        }
    }

    fun obtainChallengesStarted(id: String) {
        viewModelScope.launch(dispatchers.default) {
            _challengesStarted.setSource(getChallengesStartedPlaylistUseCase(id).map { it.toAsyncResult<List<ChallengeStartedBo?>>() }.asLiveData(coroutineContext))
        }
    }

    fun obtainClassesDownloaded() {
        viewModelScope.launch(dispatchers.default) {
            // The use case returns one value instead of a flow. postValue is used because this
            // coroutine runs off the main thread.
            classesDownloaded.postValue(getAllClassesDownloadUseCase.execute().toAsyncResult())
        }
    }

    fun obtainPlaylist(id: String) {
        viewModelScope.launch(dispatchers.default) {
            _playlist.setSource(getPlaylistUseCase(id).map { it.toAsyncResult<PlaylistBo>() }.asLiveData(coroutineContext))
        }
    }

    fun obtainPlaylists(context: Context?, returnWithDownloadedList: Boolean) {
        viewModelScope.launch(dispatchers.default) {
            _playlists.setSource(
                getAllPlaylistUseCase(context, true, returnWithDownloadedList).asLiveData(coroutineContext)
            )
        }
    }

    fun removeItemsFromPlaylist(
        context: Context?,
        playlistId: String,
        videos: ArrayList<String>?
    ) {
        viewModelScope.launch(dispatchers.default) {

            // Downloaded classes are deleted from the device instead of from a playlist
            if (playlistId != "ID_INTERNAL_DOWNLOADS") {
                // A null videos list is sent as an empty list, so the update still runs and
                // reports through _removeItemsResult.
                _removeItemsResult.setSource(updatePlaylistsUseCase(playlistId, videos.orEmpty()).map { it.toAsyncResult() }.asLiveData(coroutineContext))
            } else {
                // Loading is posted before the local removal runs, so observers can show progress
                // while execute is working.
                removeVideosResult.postValue(AsyncResult.Loading(null))
                val result = removeVideosFromLocalUseCase.execute(context, videos)
                // Success is posted when the local removal returns true; a false result posts an
                // error, so Loading never stays the last value.
                if (result) {
                    removeVideosResult.postValue(AsyncResult.Success(null))
                } else {
                    removeVideosResult.postValue(AsyncResult.Error(AsyncError.CustomError("The downloads were not removed"), false))
                }
            }
        }
    }

    fun updatePlaylistByVideo(
        videoId: String?,
        removed: ArrayList<String>?,
        added: ArrayList<String>?
    ) {
        viewModelScope.launch(dispatchers.default) {
            // The arguments go in the order removed, added, then videoId. Null lists become empty
            // lists and a null id becomes an empty string, so the use case never receives null.
            _updatePlaylistByVideoResult.setSource(
                updatePlaylistsUseCase(
                    removed.orEmpty(),
                    added.orEmpty(),
                    videoId.orEmpty()
                ).map { it.toAsyncResult() }.asLiveData(coroutineContext)
            )
        }
    }

    fun createNewPlaylist(name: String?) {
        // No dispatcher is given here, so this coroutine, and the flow collected with its context,
        // uses viewModelScope's own dispatcher instead of dispatchers.default.
        viewModelScope.launch {
            _createPlaylistResult.setSource(createPlaylistUseCase(name.orEmpty()).map { it.toAsyncResult() }.asLiveData(coroutineContext))
        }
    }

    fun deletePlaylist(playlistId: String?) {
        viewModelScope.launch(dispatchers.default) {
            // A null playlistId is sent as an empty string, not skipped.
            _deletePlaylistResult.setSource(deletePlaylistUseCase(playlistId.orEmpty()).map { it.toAsyncResult() }.asLiveData(coroutineContext))
        }
    }

    fun editPlaylist(id: String, name: String?) {
        viewModelScope.launch(dispatchers.default) {
            // Loading is posted first. The current playlist is then fetched once through
            // asyncResult, not observed as a flow.
            editPlaylistResult.postValue(AsyncResult.Loading(null))
            val response = getPlaylistUseCase.asyncResult(id).toAsyncResult()
            when (response) {
                is AsyncResult.Success -> {
                    // The stored playlist is passed to the update overload together with the new
                    // name, which becomes an empty string when null. Only a non-null playlist
                    // leads to an update and a posted result.
                    val playlistBo: PlaylistBo? = response.data as PlaylistBo?
                    if (playlistBo != null) {
                        val result = updatePlaylistsUseCase(playlistBo, name.orEmpty())
                        editPlaylistResult.postValue(result.toAsyncResult())
                    }
                }

                else -> editPlaylistResult.postValue(
                    AsyncResult.Error((response as AsyncResult.Error<PlaylistBo>).error, null)
                )
            }

        }
    }

    /**
     * Results go to the same _playlist as obtainPlaylist, so observers of _playlist receive output
     * from either call. The context parameter is not used here.
     */
    fun getPlaylistByType(playlistType: PlaylistType, context: Context?) {
        viewModelScope.launch(dispatchers.default) {
            _playlist.setSource(getPlaylistByTypeUseCase(playlistType).map { it.toAsyncResult<PlaylistBo>() }.asLiveData(coroutineContext))
        }
    }

    fun getVideoDetails(context: Context?, id: String?, type: TrainingType?) {
        // When id or type is null, nothing is launched and trainingDetail keeps its previous
        // value.
        if (id != null && type != null) {
            viewModelScope.launch(dispatchers.default) {
                // context must be non-null at this point, because the !! throws inside the
                // launched coroutine otherwise.
                trainingDetail.setSource(getVideoDetailsUseCase(type, id, context!!).map { it.toAsyncResult() }.asLiveData(coroutineContext))
            }
        }
    }
}
