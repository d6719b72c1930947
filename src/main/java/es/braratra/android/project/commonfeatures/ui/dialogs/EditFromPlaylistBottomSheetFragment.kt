/*
 * Shows a bottom sheet of playlist rows in selection mode, so a video can be added to or removed
 * from playlists. newInstance packs the video id, training type and playlist ids into the
 * arguments, and lazy properties read them back. onCreateView binds the views, then onViewCreated
 * installs the adapter, wires the buttons and subscribes four observers to PlaylistViewModel
 * before requesting playlists. Row clicks are tracked in the adapter's items list as pending
 * toggles. Save sends the video id, the toggled-off ids and the currently selected ids to
 * updatePlaylistByVideo.
 */
package es.braratra.android.project.commonfeatures.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.ui.BaseBottomSheetDialogFragment
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.viewmodel.AnalyticsViewModel
import es.braratra.android.project.commonfeatures.viewmodel.PlaylistViewModel
import ui.decoration.SpacingItemDecoration
import javax.inject.Inject
import playlistadapter.PlaylistItemAdapter
import playlistadapter.PlaylistItemListener
import playlistadapter.PlaylistItemMode
import playlistmodel.PlaylistItem
import factory.ViewModelFactory

private const val KEY_VIDEO_ID = "KEY_VIDEO_ID"
private const val KEY_PLAYLIST_IDS = "KEY_PLAYLIST_IDS"
private const val KEY_TRAINING_TYPE = "KEY_TRAINING_TYPE"

class EditFromPlaylistBottomSheetFragment : BaseBottomSheetDialogFragment(), EditFromPlaylistListener {

    companion object Factory {
        /**
         * Stores playlistIds as a String array, and the playlistIds property turns it back into a
         * List.
         */
        fun newInstance(
            videoId: String,
            trainingType: String,
            playlistIds: List<String>
        ) = EditFromPlaylistBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_VIDEO_ID, videoId)
                putStringArray(KEY_PLAYLIST_IDS, playlistIds.toTypedArray())
                putString(KEY_TRAINING_TYPE, trainingType)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PlaylistViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    /**
     * Created on first access, so viewModelFactory must be injected before anything reads
     * viewModel; the provider returns the same instance for this fragment on later calls.
     */
    val viewModel: PlaylistViewModel by lazy { ViewModelProvider(this, viewModelFactory).get() }

    private val analyticsViewModel: AnalyticsViewModel by lazy { ViewModelProvider(this, analyticsViewModelFactory).get() }

    val videoId by lazy { arguments?.getString(KEY_VIDEO_ID) }

    private val trainingType by lazy { arguments?.getString(KEY_TRAINING_TYPE) }

    /**
     * Yields an empty list, not null, when the arguments or the array are missing.
     */
    val playlistIds by lazy { arguments?.getStringArray(KEY_PLAYLIST_IDS)?.toList().orEmpty() }

    private var titleLabel: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var saveButton: InditexButton? = null

    private var cancelButton: InditexButton? = null

    private var loadingProgressBar: LoadingProgressBar? = null

    /**
     * Ids of every row shown as selected in the adapter's current list, not only the rows toggled
     * here; null when there is no RecyclerView or its adapter is not a PlaylistItemAdapter, as
     * after onDestroyView.
     */
    val selectedIds: ArrayList<String>?
        get() = (recyclerView?.adapter as? PlaylistItemAdapter)?.currentList
            ?.filter { it.state.selected }
            ?.map { it.id }
            ?.toCollection(ArrayList(0))

    /**
     * Reads the adapter's items list, which onItemClicked uses as a record of toggled rows, so
     * only ids switched from selected to unselected are returned.
     */
    val unselectedIds: ArrayList<String>?
        get() = (recyclerView?.adapter as? PlaylistItemAdapter)?.items
            ?.filter { it.state.selected.not() }
            ?.map { it.id }
            ?.toCollection(ArrayList(0))

    override fun onCreatePlaylistConfirmed(playlistName: String) {
        viewModel.createNewPlaylist(playlistName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setOnShowListener(EditFromPlaylistDialogShowListener())

        val rootView = inflater.inflate(R.layout.bottom_sheet_edit_from_playlist, container, false)

        titleLabel = rootView.findViewById(R.id.edit_from_playlist_list__label__title)
        recyclerView = rootView.findViewById(R.id.edit_from_playlist__list__main)
        saveButton = rootView.findViewById(R.id.edit_from_playlist__btn__save)
        cancelButton = rootView.findViewById(R.id.edit_from_playlist__btn__cancel)
        loadingProgressBar = rootView.findViewById(R.id.edit_from_playlist__progress__loading)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the adapter detached, selectedIds and unselectedIds return null until a new view is
        // created.
        recyclerView?.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // adapterListener was built at construction and looks up recyclerView only when a row is
        // clicked, so it always works with the adapter installed here.
        recyclerView?.adapter = PlaylistItemAdapter(adapterListener, PlaylistItemMode.Selection)
        recyclerView?.addItemDecoration(SpacingItemDecoration(R.dimen.common__row__space))

        cancelButton?.setOnClickListener { dismiss() }
        // Both id lists are computed at click time, and either may be null if the adapter is gone.
        saveButton?.setOnClickListener { viewModel.updatePlaylistByVideo(videoId, unselectedIds, selectedIds) }
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again for each new view.
        viewModel._playlists.observe(viewLifecycleOwner, playlistObserver)
        viewModel._updatePlaylistByVideoResult.observe(viewLifecycleOwner, loadingObserver)
        viewModel._createPlaylistResult.observe(viewLifecycleOwner, toastObserver)
        viewModel.trainingDetail.observe(viewLifecycleOwner, errorObserver)

        // Requests the playlists that playlistObserver receives, then expands the sheet fully
        // instead of leaving it at its peek height.
        viewModel.obtainPlaylists(view.context, false)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * These fields are initialised during construction, before onViewCreated runs, even though
     * they are declared after it.
     */
    private val playlistObserver = PlaylistObserver(this)
    private val errorObserver = ErrorObserver(this)
    private val loadingObserver = PlaylistsSavedObserver(this)
    private val toastObserver = PlaylistCreatedObserver(this)

    private val adapterListener = object : PlaylistItemListener {
        override fun onInfoClicked() {
            InfoDialogFragment().show(childFragmentManager, null)
        }

        // Toggles the clicked row. Example: tapping unselected row A finds no entry in items, so A
        // with selected=true is added, the shown row flips to selected and Save is enabled.
        // Tapping A again finds it in items and removes it, the row flips back, and with items
        // empty Save is disabled.
        override fun onItemClicked(item: PlaylistItem) {
            (recyclerView?.adapter as? PlaylistItemAdapter)?.let { adapter ->
                val items = adapter.items
                val itemId = item.id
                val position = items.indexOfFirst { it.id == itemId }
                val state = item.state
                if (position != -1) {
                    items.removeAt(position)
                } else {
                    items.add(item.copy(state = state.copy(selected = !state.selected)))
                }

                // submitList ignores the same list instance, so the current list is copied and
                // only the clicked row is replaced by its flipped copy.
                val newList = adapter.currentList.toMutableList()
                val listPosition = newList.indexOfFirst { it.id == itemId }
                if (listPosition != -1) {
                    newList[listPosition] = item.copy(state = state.copy(selected = !state.selected))
                }
                adapter.submitList(newList)
                // Save stays enabled only while at least one toggle is pending.
                saveButton?.isEnabled = items.isNotEmpty()
            }
        }
    }
}
