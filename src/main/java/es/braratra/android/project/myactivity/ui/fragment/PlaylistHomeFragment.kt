/*
 * Shows the user's playlists as a horizontal grid. It fills the grid with blank placeholder rows
 * until the observed playlist data arrives. PlaylistViewModel holds the data and is the ViewModel
 * handed to the base class. PlaylistHomeViewModel is only created lazily, right before each
 * AnalyticsHelper call. Item clicks navigate to a playlist's detail, the info button opens a
 * dialog, and confirming the create dialog asks the ViewModel for a new playlist.
 */
package es.braratra.android.project.myactivity.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistListener
import es.braratra.android.project.commonfeatures.ui.dialogs.InfoDialogFragment
import es.braratra.android.project.commonfeatures.viewmodel.PlaylistViewModel
import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.myactivity.ui.viewModel.PlaylistHomeViewModel
import playlistadapter.PlaylistItemAdapter
import playlistadapter.PlaylistItemListener
import playlistadapter.PlaylistItemMode as PlaylistListMode
import decoration.GridItemDecoration
import factory.ViewModelFactory
import playlistmodel.PlaylistItem
import playlistmodel.PlaylistItemState
import databinding.PlaylistHomeBinding
import session.SessionDataSource
import directions.PlaylistDetailDestination
import javax.inject.Inject

/**
 * Playlist home View.
 *
 * Fragment that represents the main playlist screen.
 */
class PlaylistHomeFragment : BaseFragment<PlaylistHomeBinding>(),
    EditFromPlaylistListener {
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<PlaylistViewModel>

    @Inject
    internal lateinit var analyticsViewModelFactory: ViewModelFactory<PlaylistHomeViewModel>

    /**
     * Fragment-scoped, and it notifies the listener the first time it is read.
     * getFragmentViewModel, onViewCreated and onReady all read it.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(PlaylistViewModel::class.java)
    }

    /**
     * It is never called directly. Bare reads of this property before analytics events force it,
     * and its listener notification, to exist first.
     */
    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(
            this,
            factory
        ).get(PlaylistHomeViewModel::class.java)
    }

    private var adapter: PlaylistItemAdapter? = null
    private var container: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Both observers keep a reference to this fragment. They are registered against
     * viewLifecycleOwner in onViewCreated, so they stop receiving updates when the view is
     * destroyed.
     */
    private val loadingObserver = PlaylistHomeListObserver(this)
    private val errorObserver = PlaylistHomeCreatedObserver(this)
    private var itemClickHandler: SessionDataSource? = null
    /**
     * Passed to every adapter built in setupGrid, so all grid items share these callbacks.
     */
    private val itemListener = object : PlaylistItemListener {
        override fun onInfoClicked() {
            // initializes the analytics view model
            analyticsViewModel
            AnalyticsHelper.onMyActivityCreatePlaylistScreenShowed()
            // Shown through childFragmentManager with no tag, so the dialog's lifetime follows
            // this fragment.
            InfoDialogFragment().show(childFragmentManager, null)
        }

        override fun onItemClicked(item: PlaylistItem) {
            // initializes the analytics view model
            analyticsViewModel
            AnalyticsHelper.onMyActivityPlaylistItemSelected()
            val controller = findNavController()
            // The detail destination gets the item's title, id and the type string of its playlist
            // type.
            controller.navigateSafe(
                PlaylistDetailDestination(
                    item.title,
                    item.id,
                    item.playlistType.type
                )
            )
        }
    }

    /**
     * Returns the container captured in onCreateView, so it is null until the view has been
     * created.
     */
    override val containerView: ViewGroup? get() = container

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Only the list view is checked. If it is missing, the error names its resource, and otherwise
     * the binding wraps the root layout.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): PlaylistHomeBinding {
        val view = inflater.inflate(R.layout.fragment_playlist_home, group, false)
        val layout = view as ConstraintLayout
        if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.playlist_home__list__main) == null) {
            val resourceName = view.resources.getResourceName(R.id.playlist_home__list__main)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return PlaylistHomeBinding(layout)
    }

    /**
     * Skipped while detached, when context is null. onViewCreated makes the same request.
     */
    override fun onReady() {
        context?.let {
            viewModel.obtainPlaylists(it, true)
        }
    }

    override fun clearBindings() {
        recyclerView?.adapter = null
    }

    /**
     * Called back by the create-playlist dialog through EditFromPlaylistListener. It logs the
     * event and then asks the ViewModel to create the playlist.
     */
    override fun onCreatePlaylistConfirmed(playlistName: String) {
        // initializes the analytics view model
        analyticsViewModel
        AnalyticsHelper.onMyActivityPlaylistListCreated()
        viewModel.createNewPlaylist(playlistName)
    }

    /**
     * In a horizontal GridLayoutManager the span count is the number of rows: 2 when portraitOnly
     * is true and 3 otherwise. Each call builds a new adapter and adds another item decoration.
     */
    fun setupGrid(listMode: PlaylistListMode) {
        adapter = PlaylistItemAdapter(itemListener, listMode)
        val config = when {
            resources.getBoolean(R.bool.portraitOnly) -> GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)
            else -> GridLayoutManager(requireContext(), 3, RecyclerView.HORIZONTAL, false)
        }
        recyclerView?.layoutManager = config
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(
            GridItemDecoration(
                R.dimen.row__my_activity__playlist_horizontal_margin,
                R.dimen.row__my_activity__playlist_vertical_margin
            )
        )
    }

    /**
     * Inflates the layout and captures the container and the list. These are the views that
     * containerView, setupGrid and clearBindings act on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_playlist_home, container, false)
        this.container = fragmentView.findViewById(R.id.playlist_home__container__main)
        this.recyclerView = fragmentView.findViewById(R.id.playlist_home__list__main)
        return fragmentView
    }

    /**
     * Logs the screen-shown event on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        // initializes the analytics view model
        analyticsViewModel
        AnalyticsHelper.onMyActivityPlaylistsScreenShowed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGrid(PlaylistListMode.Default)
        // A blank placeholder item with empty title and id, zero count and Unknown type, shown
        // while real data loads.
        val emptyPlaylist = PlaylistItem(
            "",
            "",
            emptyList(),
            0,
            false,
            false,
            PlaylistItemState(loading = false),
            PlaylistType.Unknown
        )
        // The same instance is repeated, three times on large devices and four otherwise.
        val list = if (isLargeDevice) {
            listOf(emptyPlaylist, emptyPlaylist, emptyPlaylist)
        } else {
            listOf(emptyPlaylist, emptyPlaylist, emptyPlaylist, emptyPlaylist)
        }
        adapter?.submitList(list)
        // Later emissions from these two sources go to the observers declared above.
        viewModel._playlists.observe(viewLifecycleOwner, loadingObserver)
        viewModel._createPlaylistResult.observe(viewLifecycleOwner, errorObserver)
        context?.let { viewModel.obtainPlaylists(it, true) }
    }
}
