/*
 * Shows playlists as rows and reports taps to a PlaylistItemListener. A row of the Create type
 * reports onInfoClicked, and any other row reports onItemClicked with its item. In Selection mode
 * the other rows show a checkbox that mirrors item.state.selected. The adapter only displays that
 * state and never changes it, so for a check to change, the screen must submit a new list with new
 * states.
 */
package playlistadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.PlaylistType
import playlistmodel.PlaylistItem

interface PlaylistItemListener {
    /** The "create list" row was tapped. */
    fun onInfoClicked()
    /**
     * Called for every row except the create row, with the item bound at that position.
     */
    fun onItemClicked(item: PlaylistItem)
}

/** How the rows behave: Selection marks the playlists a class is in. */
enum class PlaylistItemMode { Default, Selection }

/** The playlists as rows; [items] records the rows toggled since the list was shown. */
class PlaylistItemAdapter(
    private val listener: PlaylistItemListener,
    private val mode: PlaylistItemMode,
) : ListAdapter<PlaylistItem, PlaylistItemAdapter.Holder>(Diff) {

    val items = mutableListOf<PlaylistItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.playlist_item__label__title)
        val selected: CheckBox = view.findViewById(R.id.playlist_item__check__selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_playlist_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        val create = item.playlistType == PlaylistType.Create
        // The create row never shows a checkbox, in either mode.
        holder.selected.visibility = if (mode == PlaylistItemMode.Selection && !create) View.VISIBLE else View.GONE
        // isChecked is set even when the box is hidden, so a recycled holder never keeps a stale
        // check.
        holder.selected.isChecked = item.state.selected
        holder.itemView.setOnClickListener { if (create) listener.onInfoClicked() else listener.onItemClicked(item) }
    }

    private object Diff : DiffUtil.ItemCallback<PlaylistItem>() {
        /**
         * Rows are matched by id, so a changed title or selection state rebinds the same row
         * instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem) = oldItem == newItem
    }
}
