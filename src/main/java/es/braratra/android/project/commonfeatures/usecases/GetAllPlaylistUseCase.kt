/*
 * Builds the playlist rows in one cold flow that emits Loading first, then one final result. The
 * rows come in a fixed order: the optional create entry, then the repository's playlists, then the
 * optional downloads entry. A repository error still delivers every row that was built, carried
 * inside AsyncResult.Error.
 */
package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import playlistmodel.PlaylistItem
import playlistmodel.PlaylistItemState

interface GetAllPlaylistUseCase {
    suspend operator fun invoke(
        context: Context?,
        returnWithCreateListItem: Boolean,
        returnWithDownloadedList: Boolean,
    ): Flow<AsyncResult<List<PlaylistItem>>>
}

/**
 * The user's playlists, read-only ones (favourites) first and then by name; led by a "create list"
 * entry and followed by the downloaded classes when asked.
 */
class GetAllPlaylistUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
    private val downloads: CommonFeaturesUseCase,
) : GetAllPlaylistUseCase {

    override suspend fun invoke(
        context: Context?,
        returnWithCreateListItem: Boolean,
        returnWithDownloadedList: Boolean,
    ): Flow<AsyncResult<List<PlaylistItem>>> = flow {
        // Loading carries no data, and collectors see it before the repository is touched.
        emit(AsyncResult.Loading(null))
        val items = mutableListOf<PlaylistItem>()
        // Both optional rows need the context for their label, so a null context drops them even
        // when they were requested.
        if (returnWithCreateListItem && context != null) {
            items += PlaylistItem("", context.getString(R.string.create_list), emptyList(), 0, true, false, PlaylistItemState(), PlaylistType.Create)
        }
        val playlists = playlistRepository.getPlaylists().loadFromLocal()
        // Descending on readOnly puts true first, then names ascend; for example, favourites
        // (read-only), "Zumba" and "Abs" become favourites, Abs, Zumba. Null data gives no
        // playlist rows.
        playlists.data.orEmpty()
            .sortedWith(compareByDescending<es.braratra.android.project.data.model.playlist.PlaylistBo> { it.readOnly }.thenBy { it.name })
            .mapTo(items) { PlaylistItem(it.id, it.name, it.squaredImageUrls, it.numItems, it.readOnly, it.deletable, PlaylistItemState(), it.type) }
        if (returnWithDownloadedList && context != null) {
            // Only the data of the downloads result is read, so any error from it is ignored. The
            // row's images are each class's pathImage, and its count is the number of classes.
            val downloaded = downloads.execute().data.orEmpty()
            items += PlaylistItem(
                "ID_INTERNAL_DOWNLOADS", context.getString(R.string.ot_your_downloads), downloaded.map { it.pathImage },
                downloaded.size, true, false, PlaylistItemState(), PlaylistType.Download,
            )
        }
        // Only the repository result decides between Error and Success.
        emit(if (playlists is Resource.Error) AsyncResult.Error(playlists.error, items) else AsyncResult.Success(items))
    }
}
