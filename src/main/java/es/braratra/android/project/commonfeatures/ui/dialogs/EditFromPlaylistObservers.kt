/*
 * Observers and helpers for the sheet that puts a class into playlists turn the fragment's list,
 * save and create results into UI changes. PlaylistObserver and PlaylistsSavedObserver show the
 * progress view while a result is Loading and hide it for any other result.
 * PlaylistCreatedObserver asks the view model to load the playlists again, and that load feeds
 * PlaylistObserver. The views are looked up through the fragment's view, so a result that arrives
 * after the view is gone changes nothing on screen.
 */
package es.braratra.android.project.commonfeatures.ui.dialogs

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import es.braratra.android.project.common.widget.SnackbarUtils
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.AsyncResult
import playlist.ShareContent
import playlistadapter.PlaylistItemAdapter
import playlistmodel.PlaylistItem

/** Opens the sheet fully expanded. */
class EditFromPlaylistDialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Shows the playlists, marking those the class is in. */
class PlaylistObserver(private val fragment: EditFromPlaylistBottomSheetFragment) : Observer<AsyncResult<List<PlaylistItem>>> {
    override fun onChanged(value: AsyncResult<List<PlaylistItem>>) {
        fragment.showLoading(value is AsyncResult.Loading)
        // A result whose data is null leaves the shown list as it is.
        val playlists = value.data ?: return
        // Each item is copied with selected set by whether its id is in playlistIds. For example,
        // ids [a, c] over items a, b and c select only a and c.
        val inPlaylists = fragment.playlistIds
        (fragment.recyclerAdapter())?.submitList(playlists.map { it.copy(state = it.state.copy(selected = it.id in inPlaylists)) })
    }
}

/** Reports a class detail that could not be loaded. */
class ErrorObserver(private val fragment: EditFromPlaylistBottomSheetFragment) : Observer<AsyncResult<TrainingDetailVo>> {
    override fun onChanged(value: AsyncResult<TrainingDetailVo>) {
        // Only errors are shown, using the error's text, and nothing is shown once the view is
        // gone.
        if (value is AsyncResult.Error) fragment.view?.let { SnackbarUtils.showMessage(it, value.error.toString(), null, null) }
    }
}

/** Once the playlists are saved, tells the screen below which playlists hold the class and closes. */
class PlaylistsSavedObserver(private val fragment: EditFromPlaylistBottomSheetFragment) : Observer<AsyncResult<Boolean>> {
    override fun onChanged(value: AsyncResult<Boolean>) {
        fragment.showLoading(value is AsyncResult.Loading)
        when (value) {
            is AsyncResult.Success -> {
                // A null selection is reported to the screen below as an empty list.
                val ids = fragment.selectedIds ?: arrayListOf()
                (fragment.parentFragment as? ShareContent)?.onPlaylistsChanged(fragment.videoId.orEmpty(), ids)
                (fragment.parentFragment as? TrainingSelectionListener)?.onPlaylistsUpdated(fragment.videoId, ids)
                // The sheet closes only on success; an error keeps it open with the message.
                fragment.dismiss()
            }
            is AsyncResult.Error -> fragment.view?.let { SnackbarUtils.showMessage(it, value.error.toString(), null, null) }
            is AsyncResult.Loading -> {}
        }
    }
}

/** A new playlist was created: the list is loaded again to show it. */
class PlaylistCreatedObserver(private val fragment: EditFromPlaylistBottomSheetFragment) : Observer<AsyncResult<Boolean>> {
    override fun onChanged(value: AsyncResult<Boolean>) {
        // This needs a context, so a success that arrives after the fragment has detached triggers
        // no reload.
        if (value is AsyncResult.Success) fragment.context?.let { fragment.viewModel.obtainPlaylists(it, false) }
    }
}

/**
 * Returns null when the view is gone or the list holds another adapter type.
 */
internal fun EditFromPlaylistBottomSheetFragment.recyclerAdapter(): PlaylistItemAdapter? =
    view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.inditex.oyshotwu.R.id.edit_from_playlist__list__main)?.adapter as? PlaylistItemAdapter

internal fun EditFromPlaylistBottomSheetFragment.showLoading(loading: Boolean) {
    view?.findViewById<View>(com.inditex.oyshotwu.R.id.edit_from_playlist__progress__loading)?.visibility = if (loading) View.VISIBLE else View.GONE
}
