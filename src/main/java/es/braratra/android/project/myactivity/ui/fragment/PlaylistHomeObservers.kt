package es.braratra.android.project.myactivity.ui.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.repository.util.AsyncResult
import playlistadapter.PlaylistItemAdapter
import playlistmodel.PlaylistItem

/** Shows the playlists once they arrive (the placeholders stay while they load). */
class PlaylistHomeListObserver(private val fragment: PlaylistHomeFragment) : Observer<AsyncResult<List<PlaylistItem>>> {
    override fun onChanged(value: AsyncResult<List<PlaylistItem>>) {
        if (value is AsyncResult.Loading) return
        val list = fragment.view?.findViewById<RecyclerView>(R.id.playlist_home__list__main)
        (list?.adapter as? PlaylistItemAdapter)?.submitList(value.data.orEmpty())
    }
}

/** A playlist was created: the playlists are loaded again to show it. */
class PlaylistHomeCreatedObserver(private val fragment: PlaylistHomeFragment) : Observer<AsyncResult<Boolean>> {
    override fun onChanged(value: AsyncResult<Boolean>) {
        if (value is AsyncResult.Success) fragment.onReady()
    }
}
