/*
 * Shows a content page. It asks the view model for the page named by the navigation argument and
 * keeps a skeleton on until a result arrives. It then draws the header and one view per section,
 * or shows the error layout if the load fails. Section views get their list adapters from a
 * factory that reuses the adapters held by earlier section items at the same index. Section
 * callbacks navigate, open a bottom sheet, fill the session data source before playback, or send
 * actions to the view model. Scroll positions of the page and of each section list are saved
 * before the view is destroyed and when playlists change, and are restored when sections are shown
 * again. CMS sections are child fragments added into containers whose id is the section index, and
 * they are detached and attached again after each successful load.
 */
package es.braratra.android.project.classdetails.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.EventAo
import es.braratra.android.project.classdetails.ui.viewModel.PagesAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.PagesViewModel
import es.braratra.android.project.classdetails.ui.widget.PagesAdapterFactory
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.PageSectionBo
import es.braratra.android.project.data.model.classDetails.PageSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import eventstate.EventSummaryCallback
import binding.PagesBinding
import events.EventListener
import challenge.ChallengeTarget
import adapter.EventsPagesAdapter
import adapter.GymTrainPagesAdapter
import adapter.PageListener
import adapter.PagesAdapter
import adapter.SimilarPagesAdapter
import adapter.VideoListener
import section.PageSectionItem
import section.SectionItem
import logging.Logger
import training.TrainingListener
import errorbinding.ErrorViewBinding
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.repository.util.Resource
import imageloader.ImageLoader
import factory.ViewModelFactory
import player.PlayableContent
import model.SportClassSummary
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Besides drawing the page, the fragment is a TrainingSelectionListener, and its
 * onPlaylistsUpdated override below is how playlist changes reach the view model.
 */
class PagesFragment : BaseFragment<PagesBinding>(),
    TrainingSelectionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PagesViewModel>

    @Inject
    lateinit var viewModelAnalyticFactory: ViewModelFactory<PagesAnalyticsViewModel>

    /**
     * The view model is created on first read of viewModelInstance, so the injected factory must
     * be set by then. The listener's onViewModelCreated() always runs just before the first ViewModelProvider
     * lookup.
     */
    private val viewModelLazy = lazy {
        // The lateinit factory is read before anything else, so a missing injection throws before
        // the listener is told about a view model.
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(PagesViewModel::class.java)
    }

    /**
     * Same order as the main view model: onViewModelCreated() first, then the provider lookup with the
     * analytics factory.
     */
    private val analyticsViewModelLazy = lazy {
        val factory = viewModelAnalyticFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(PagesAnalyticsViewModel::class.java)
    }

    private val navArgs by navArgs<PagesFragmentArgs>()

    // region Views
    private var backgroundImage: ImageView? = null
    private var playerView: PlayerView? = null
    private var iconBack: ImageView? = null
    private var iconSharedContent: ImageView? = null
    private var titleLabel: TextView? = null
    private var subtitleLabel: TextView? = null
    private var appBarLayout: AppBarLayout? = null
    private var sectionsContainer: LinearLayout? = null
    private var scrollView: NestedScrollView? = null
    private var shimmerSkeleton: ConstraintLayout? = null
    private var errorLayout: ConstraintLayout? = null
    private var tryAgainButton: InditexButton? = null
    // endregion

    private var scrollY: Int? = null
    /**
     * Section items keyed by section index, starting at 1. clearBindings removes their views but
     * never clears this map, so after the view is recreated the adapter factory can still hand
     * each new item the adapters of the old one.
     */
    private val sectionItems: MutableMap<Int, SectionItem> = linkedMapOf()
    /**
     * For each section index, a single-entry map from the item's adapter position to its list's
     * layout manager state. showPage reads only the first value of each entry.
     */
    private val savedScrollStates: MutableMap<Int, Map<Int?, Parcelable?>> = linkedMapOf()

    // Every required view of the layout must exist before the binding is created
    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): PagesBinding {
        // The layout is inflated without attaching it; the checks below only prove the views
        // exist, and the fragment looks them up again in onViewCreated.
        val view = inflater.inflate(R.layout.fragment_pages, viewGroup, false)
        // Each required lookup either finds its view or throws through missingView, so a layout
        // lacking any of these ids fails here rather than later.
        ViewBindings.findChildViewById<AppBarLayout>(view, R.id.pages__container__appbar)
            ?: missingView(view, R.id.pages__container__appbar)
        ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.pages__container__collapsing_toolbar)
            ?: missingView(view, R.id.pages__container__collapsing_toolbar)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.pages__container__main)
            ?: missingView(view, R.id.pages__container__main)
        ViewBindings.findChildViewById<Toolbar>(view, R.id.pages__container__main_toolbar)
            ?: missingView(view, R.id.pages__container__main_toolbar)
        // The layout root must be a CoordinatorLayout; any other root type throws
        // ClassCastException here.
        val root = view as CoordinatorLayout
        ViewBindings.findChildViewById<NestedScrollView>(view, R.id.pages__container__scroll)
            ?: missingView(view, R.id.pages__container__scroll)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.pages__container__sections)
            ?: missingView(view, R.id.pages__container__sections)
        ViewBindings.findChildViewById<ImageView>(view, R.id.pages__img__background)
            ?: missingView(view, R.id.pages__img__background)
        ViewBindings.findChildViewById<ImageButton>(view, R.id.pages__img__icon_back)
            ?: missingView(view, R.id.pages__img__icon_back)
        ViewBindings.findChildViewById<ImageButton>(view, R.id.pages__img__icon_shared_content)
            ?: missingView(view, R.id.pages__img__icon_shared_content)
        val errorView = ViewBindings.findChildViewById<View>(view, R.id.pages__include__error)
            ?: missingView(view, R.id.pages__include__error)
        ErrorViewBinding.bind(errorView)
        // The card and back-button ids are searched inside the skeleton include, not the whole
        // layout, so they must exist within that include.
        val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.pages__include__shimmer_skeleton)
            ?: missingView(view, R.id.pages__include__shimmer_skeleton)
        ViewBindings.findChildViewById<CardView>(shimmerView, R.id.pages__card_view__cover)
            ?: missingView(shimmerView, R.id.pages__card_view__cover)
        ViewBindings.findChildViewById<CardView>(shimmerView, R.id.pages__card_view__description)
            ?: missingView(shimmerView, R.id.pages__card_view__description)
        ViewBindings.findChildViewById<CardView>(shimmerView, R.id.pages__card_view__subtitle)
            ?: missingView(shimmerView, R.id.pages__card_view__subtitle)
        ViewBindings.findChildViewById<CardView>(shimmerView, R.id.pages__card_view__title)
            ?: missingView(shimmerView, R.id.pages__card_view__title)
        ViewBindings.findChildViewById<ImageButton>(shimmerView, R.id.pages__img__icon_back)
            ?: missingView(shimmerView, R.id.pages__img__icon_back)
        // This cast only checks that the skeleton include's root is a ConstraintLayout.
        shimmerView as ConstraintLayout
        ViewBindings.findChildViewById<TextView>(view, R.id.pages__label__subtitle)
            ?: missingView(view, R.id.pages__label__subtitle)
        ViewBindings.findChildViewById<TextView>(view, R.id.pages__label__title)
            ?: missingView(view, R.id.pages__label__title)
        ViewBindings.findChildViewById<PlayerView>(view, R.id.pages__player__main)
            ?: missingView(view, R.id.pages__player__main)
        return PagesBinding(root)
    }

    /**
     * Returning Nothing lets this sit on the right of the elvis operator. The message names the
     * resource, as in "Missing required view with ID: <package>:id/pages__img__background".
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Besides answering true, this turns off refresh on the session data source and passes the
     * activity's intent to the deep-link navigation.
     */
    override fun isNoConnectionFragment(): Boolean {
        viewModelInstance.sessionDataSource.isRefreshEnabled = false
        navigateFromDeepLink(activity?.intent)
        return true
    }

    /**
     * Section views leave the container, but their items stay in sectionItems; showPage then sees
     * them detached and builds new items. The player is released and cleared so that no later read
     * finds a released instance.
     */
    override fun clearBindings() {
        sectionsContainer?.removeAllViews()
        viewModelInstance.player?.release()
        viewModelInstance.player = null
    }

    /**
     * Every read goes through the lazy property, so the base class's first call creates the view
     * model.
     */
    override fun getFragmentViewModel() = viewModelInstance

    val analyticsViewModel
        get() = analyticsViewModelLazy.value

    val viewModelInstance
        get() = viewModelLazy.value

    // region Listeners

    private val backClickListener = { backClickAction() }

    /**
     * A loaded page is shown (header and sections); a failed load shows the error. Any other
     * emission leaves the skeleton on.
     */
    private val dataObserver = Observer<Event<Resource<PageBo>>> { event ->
        when (val result = event.peekContent()) {
            is Resource.Success -> showPage(result.data)
            is Resource.Error -> {
                // Passing true keeps the title, subtitle and background visible alongside the
                // error layout.
                dataLoadError(error = true)
                return@Observer
            }
            else -> return@Observer
        }
        // Reached only after a Success has been drawn: the error and skeleton are hidden, and the
        // CMS child fragments rebuild their views.
        errorLayout?.visibility = View.GONE
        shimmerSkeleton?.visibility = View.GONE
        refreshTwuFragments()
    }

    /**
     * The page's header and its sections, one view each under the sections container; a section's
     * index (its position from 1) is its view's id and its key in sectionItems. A section already
     * on screen is bound again; a new view takes its adapters through the factory, which reuses
     * those of the previous item of that index.
     */
    private fun showPage(page: PageBo) {
        titleLabel?.text = page.title
        subtitleLabel?.text = page.description
        titleLabel?.visibility = View.VISIBLE
        subtitleLabel?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.VISIBLE
        // The large image is preferred and the regular image is the fallback. If both URLs are
        // empty, null is passed to the loader.
        ImageLoader.loadImage(backgroundImage, page.largeImageUrl.ifEmpty { page.imageUrl }.ifEmpty { null }, null)
        // Without a sections container only the header is updated, and no section items or scroll
        // positions are touched.
        val container = sectionsContainer ?: return
        page.sections.forEachIndexed { position, section ->
            val index = position + 1
            // An item counts as shown only while its view is still a child of this container.
            // Items left over from a previous view fail this check.
            val shown = (sectionItems[index] as? PageSectionItem)?.takeIf { it.itemView.parent === container }
            // Only new items are appended, so a second Success with the same sections rebinds the
            // existing views without adding duplicates.
            val item = shown ?: PageSectionItem.create(container, index).also { container.addView(it.itemView) }
            // The factory is used before the new item is stored. At that moment sectionItems still
            // holds the previous item for this index, which is where the reused adapters come
            // from.
            item.pagesModule?.bind(section, index, sectionAdapterFactory)
            if (shown == null) {
                sectionItems[index] = item
                // The saved list position is restored only on a newly created item. Restoring it
                // on an item already shown would jump a list the user is looking at.
                savedScrollStates[index]?.values?.firstOrNull()?.let { item.pagesModule?.mainList?.layoutManager?.onRestoreInstanceState(it) }
            }
        }
        // Posting defers the scroll until the new sections have been laid out; scrolling earlier
        // could be clamped to a shorter page.
        scrollY?.let { y -> scrollView?.post { scrollView?.scrollTo(0, y) } }
    }

    /**
     * A favourite-update error calls dataLoadError(false). That hides the skeleton, the header
     * views and the error layout, leaving the sections as they are.
     */
    private val errorObserver = Observer<Any?> { dataLoadError(error = false) }

    /**
     * Shows the player view once playback reaches the ready state. Nothing here hides it again on
     * any other state.
     */
    private val playerStateListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) {
                playerView?.visibility = View.VISIBLE
            }
        }
    }

    private val similarListener = object : TrainingListener {
        override fun onWatchedVideo(item: WatchedVideoSummaryBo) {}

        // The bottom sheet is shown in the child fragment manager, with the item's id, training
        // type code and video list as arguments.
        override fun onEditPlaylist(item: SportClassSummary) {
            EditFromPlaylistBottomSheetFragment
                .newInstance(
                    videoId = item.id,
                    trainingType = item.trainingType.code,
                    playlistIds = item.videos)
                .show(childFragmentManager, null)
        }

        override fun onTrainingSelected(item: SportClassSummary) {
            // Only one of these two ids can be set. A Challenge item with id c1 gives workoutId ""
            // and challengeId c1 once orEmpty is applied; an item of any other type gives "" for
            // both.
            val workoutId = (item.trainingType as? TrainingType.Workout)?.let { item.id }
            val challengeId = (item.trainingType as? TrainingType.Challenge)?.let { item.id }
            analyticsViewModel.trackSelectedId(item.id)
            // The selection is tracked before navigating, and navigation goes through navigateSafe
            // rather than navigate.
            findNavController().navigateSafe(
                TrainingDetailsArgs(
                    -1,
                    item.id,
                    item.trainingType.code,
                    workoutId.orEmpty(),
                    challengeId.orEmpty(),
                    "",
                    "light"))
        }

        override fun onTrainingItemSelected(itemId: String) {}
        override fun onTrainingClosed() {}
        override fun onTrainingDetails(item: SportClassSummary) {}
        override fun onTrainingLinkClicked(link: String) {}
    }

    private val gymTrainListener = object : VideoListener {
        override fun onVideoSelected(item: VideoSummaryBo) {
            // Scroll states are saved right after the playlist update so that, when the page is
            // drawn again, the page and each list can return to where they were.
            viewModelInstance.updateGymTrainPlaylist(item)
            saveScrollStates()
        }

        override fun onVideoClickedAt(item: VideoSummaryBo, sectionIndex: Int, indexClicked: Int) {
            // The sectionIndex is the one this adapter was created with in
            // getGymTrainPagesAdapter. If that section has no gym-train adapter, the session
            // receives an empty list.
            val items = (sectionItems[sectionIndex] as? PageSectionItem)
                ?.pagesModule?.gymTrainPagesAdapter?.currentList.orEmpty()

            // save session data before playing video
            viewModelInstance.sessionDataSource.run {
                // The session is filled before the action is sent: playback starts at the clicked
                // index, from timestamp 0, with selection cleared and filtering off.
                playlistIndex = indexClicked
                timestamp = 0
                currentList = items
                clearSelection()
                filterEnabled = false
            }

            // send analytics event
            analyticsViewModel.trackSelectedId(item.id)
            // The page-selected action carries no page id; the video itself is identified only
            // through the session data filled above.
            viewModelInstance.sendAction(ChallengeTarget.PagesActionPageSelected(pageId = null), false)
        }
    }

    private val pageListener = object : PageListener {
        override fun onPageClicked(pageSummaryBo: PageSummaryBo) {
            analyticsViewModel.trackSelectedId(pageSummaryBo.id)
            findNavController().navigateSafe(
                PageDetailArgs(pageId = pageSummaryBo.id))
        }
    }

    private val eventsListener = object : EventListener {
        override fun onEventChanged(eventId: String, eventState: EventSummaryCallback, changeFavorite: Boolean?) {}

        // Selecting an event tracks its id and sends the event-selected action, whatever the
        // event's streaming state.
        override fun onEventSelected(id: String, eventState: EventSummaryCallback) {
            analyticsViewModel.trackSelectedId(id)
            viewModelInstance.sendAction(ChallengeTarget.PagesActionEventSelected(eventId = id), false)
        }

        override fun onEventClicked(streamingEvent: EventSummaryBo) {
            // All three must hold to play live here: the event is streaming, it has a non-blank
            // URL, and the session has streaming access. Otherwise the click is handled like a
            // selection.
            if (streamingEvent.streaming && streamingEvent.url.isNotBlank() && viewModelInstance.sessionDataSource.hasStreamingAccess()) {
                val millis = streamingEvent.endDateCalendar.time.time - streamingEvent.startDateCalendar.time.time
                // The event's length, start to end, in whole seconds narrowed to Int: a two-hour
                // event gives 7,200.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millis).toInt()
                forwardEvent(this@PagesFragment, PlayableContent(
                    videoId = streamingEvent.id,
                    videoPath = streamingEvent.url,
                    videoTitle = streamingEvent.title,
                    videoCoverImageUrl = streamingEvent.landscapeImageUrl,
                    streaming = true,
                    isLivePlayerEnabled = true,
                    eventAnalytics = EventAo(
                        eventId = streamingEvent.id,
                        title = streamingEvent.title,
                        duration = seconds.toLong(),
                        startDate = streamingEvent.startDate,
                        trainer = streamingEvent.trainer,
                        contentSlug = streamingEvent.contentSlug
                    )
                ))
            } else {
                // This is the same action that onEventSelected sends, but without the analytics
                // tracking.
                viewModelInstance.sendAction(ChallengeTarget.PagesActionEventSelected(streamingEvent.id), false)
            }
        }
    }

    /**
     * Every getter returns the adapter already held by the section item stored at that index, and
     * creates a new one only when there is none. This is how a recreated view keeps its adapters
     * and their lists.
     */
    private val sectionAdapterFactory = object : PagesAdapterFactory {

        override fun getPagesAdapter(index: Int): PagesAdapter =
            (sectionItems[index] as? PageSectionItem)?.pagesModule?.pagesAdapter
                ?: PagesAdapter(pageListener = pageListener)

        override fun getSimilarAdapter(index: Int): SimilarPagesAdapter =
            (sectionItems[index] as? PageSectionItem)?.pagesModule?.similarAdapter
                ?: SimilarPagesAdapter(sessionDataSource = viewModelInstance.sessionDataSource, trainingListener = similarListener)

        // The index is stored in the new adapter and comes back in onVideoClickedAt, which uses it
        // to find this section again.
        override fun getGymTrainPagesAdapter(index: Int): GymTrainPagesAdapter =
            (sectionItems[index] as? PageSectionItem)?.pagesModule?.gymTrainPagesAdapter
                ?: GymTrainPagesAdapter(videoListener = gymTrainListener, sectionIndex = index)

        override fun getEventsPagesAdapter(index: Int): EventsPagesAdapter =
            (sectionItems[index] as? PageSectionItem)?.pagesModule?.eventsPagesAdapter
                ?: EventsPagesAdapter(eventListener = eventsListener)

        override fun addCmsSection(item: PageSectionBo, index: Int) {
            // Without a store or a language no CMS URL can be built, and the section stays empty.
            val store = viewModelInstance.sessionDataSource.getStore() ?: return
            val language = viewModelInstance.sessionDataSource.getLanguage() ?: return

            // Skips the transaction when the fragment is not added, because the child fragment
            // manager is not usable then, or when the section's CMS fragment is already there
            // (restored with a new view).
            if (isAdded && childFragmentManager.findFragmentById(index) == null) {
                // The fragment is created with the CMS URL built from the section's slug code and
                // the session language.
                val twuCmsFragment = TWUCMSFragment.create(
                    viewModelInstance.sessionDataSource.getCmsUrl(
                        path = item.slugCMS.code,
                        language = language)
                )
                childFragmentManager.beginTransaction().run {
                    // The container id is the section index, so a CMS fragment can only be placed
                    // once the section view with that id is in the hierarchy. Every CMS fragment
                    // shares this tag; it is found by container id.
                    add(index, twuCmsFragment, "TWUCMSFragment")
                    commit()
                }
                // Running the transaction at once puts the fragment in place before bind returns,
                // and lets the findFragmentById check above see it on the next bind.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    // endregion

    /**
     * This method helps to reload the content in the TWU SDK Fragments
     */
    private fun refreshTwuFragments() {
        val added = isAdded
        val fragmentManager = childFragmentManager
        if (added) {
            // Any exception thrown while rebuilding a CMS fragment is logged and ends the loop;
            // the fragments after it are not rebuilt.
            try {
                fragmentManager
                    .fragments.filterIsInstance<TWUCMSFragment>()
                    .filter { it.isAdded }
                    .forEach {
                        // Detaching and attaching in one transaction makes the fragment destroy
                        // and recreate its view while keeping its instance and state.
                        fragmentManager.beginTransaction().run {
                            detach(it)
                            attach(it)
                            commit()
                        }
                    }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    /**
     * Both the back icon and backClickListener pop the navigation stack rather than leave the
     * activity.
     */
    private fun backClickAction() = findNavController().navigateUp()

    /**
     * Called with true on a failed load, this shows the header views and the error layout. With
     * false it hides them all. The skeleton is hidden in both cases.
     */
    private fun dataLoadError(error: Boolean) {
        shimmerSkeleton?.visibility = View.GONE
        titleLabel?.visibility = if (error) View.VISIBLE else View.GONE
        subtitleLabel?.visibility = if (error) View.VISIBLE else View.GONE
        backgroundImage?.visibility = if (error) View.VISIBLE else View.GONE
        errorLayout?.visibility = if (error) View.VISIBLE else View.GONE
    }

    private fun saveScrollStates() {
        // Save NestedScrollView scroll position
        scrollY = scrollView?.scrollY

        // Save each RecyclerView's scroll state by section index
        sectionItems.forEach { (key, sectionItem) ->
            if (sectionItem is PageSectionItem) {
                // Each entry is overwritten with a fresh single-entry map, so only the latest
                // state per section is kept. A section whose list or layout manager is missing
                // saves null.
                savedScrollStates[key] = linkedMapOf(
                    sectionItem.absoluteAdapterPosition to sectionItem.pagesModule?.mainList?.layoutManager?.onSaveInstanceState()
                )
            }
        }
    }

    override fun onDestroyView() {
        // Saving must run before super, while the scroll view and section lists still exist.
        saveScrollStates()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The analytics view model is created before the screen is tracked
        analyticsViewModel
        // The page screen event is sent on every view creation, including when returning from the
        // back stack.
        AnalyticsHelper.onPageScreenShown()

        iconBack = view.findViewById(R.id.pages__img__icon_back)
        backgroundImage = view.findViewById(R.id.pages__img__background)
        iconSharedContent = view.findViewById(R.id.pages__img__icon_shared_content)
        playerView = view.findViewById(R.id.pages__player__main)
        titleLabel = view.findViewById(R.id.pages__label__title)
        subtitleLabel = view.findViewById(R.id.pages__label__subtitle)
        appBarLayout = view.findViewById(R.id.pages__container__appbar)
        sectionsContainer = view.findViewById(R.id.pages__container__sections)
        scrollView = view.findViewById(R.id.pages__container__scroll)
        shimmerSkeleton = view.findViewById(R.id.pages__include__shimmer_skeleton)
        val mainLayout: ConstraintLayout? = view.findViewById(R.id.pages__container__main)
        errorLayout = view.findViewById(R.id.pages__include__error)
        // The retry button is looked up inside the error include, so it is null whenever that
        // include is missing.
        tryAgainButton = errorLayout?.findViewById(R.id.main_error__button__try_again)

        // Called before any section exists. It only rebuilds CMS fragments that are already added
        // and restored.
        refreshTwuFragments()

        // A page already loaded is shown at once, so its sections (the containers of the CMS
        // fragments that the child fragment manager restores next) are there before it answers.
        viewModelInstance.currentPage?.let {
            showPage(it)
            shimmerSkeleton?.visibility = View.GONE
        }

        // Observers are tied to the view lifecycle, so they stop with each onDestroyView and are
        // registered again with the next view.
        viewModelInstance.pagesState.observe(viewLifecycleOwner, dataObserver)
        viewModelInstance.favoriteUpdateState.errorLiveData().observe(viewLifecycleOwner, errorObserver)

        iconBack?.setOnClickListener { backClickAction() }
        // Retrying repeats the same request as the initial load; a null page id becomes an empty
        // string.
        tryAgainButton?.setOnClickListener { viewModelInstance.requestPagesDetail(navArgs.pageId.orEmpty()) }
        // A request is made on every view creation, even when a page is already drawn from
        // currentPage. The result then rebinds the shown sections in place.
        viewModelInstance.requestPagesDetail(navArgs.pageId.orEmpty())
    }

    override fun onPlaylistsUpdated(videoId: String?, playlistIds: ArrayList<String>?) {
        saveScrollStates()
        // Scroll states are saved even when videoId is null and the update is skipped. A null
        // playlist list is sent as empty, which the view model receives as no playlists.
        viewModelInstance.updatedPlayListIds(videoId ?: return, playlistIds.orEmpty())
    }
}
