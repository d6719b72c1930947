/*
 * Plays a list of training videos in a pager with one ExoPlayer per page, and keeps playback,
 * mute, pause and finished states across page changes, recreation and stored sessions. The
 * callbacks onPlayerReady and onPlayerReleased fill playerMap, keyed by page index, and every
 * playback action looks up the player for the current pager item. Selecting a page reports the
 * video that was left, then resumes or holds the new one, and on a coroutine prepares the
 * neighbouring players and stops the rest. State is read from the bundle in onCreateView and may
 * be replaced by the session's stored player state in onViewCreated. It is applied once the videos
 * observer jumps to the saved page and that page's player becomes ready.
 */
package es.braratra.android.project.flashTrainings.ui.player.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.inditex.oyshotwu.R
import databinding.FragmentGymTrainPlayerBinding
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.worker.SaveVideoAsWatchedWorker
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainAnalyticsViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import es.braratra.android.project.noConnection.ui.fragment.NoConnectionFragment
import factory.ViewModelFactory
import listener.VideoControlListener
import listener.VideoEventListener
import mapping.toAnalyticsVideo
import media.MediaManager
import player.GymTrainPlayerAdapter
import session.SessionDataSource
import tracking.toEventData
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GymTrainPlayerFragment : BaseFragment<FragmentGymTrainPlayerBinding>(), VideoEventListener, VideoControlListener, PlayerPageListener {

    /**
     * Factory for the main view model, which is shared through the feature's navigation graph when
     * a nav controller is reachable.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory<FlashTrainViewModel>
    @Inject lateinit var analyticsViewModelFactory: ViewModelFactory<FlashTrainAnalyticsViewModel>

    @Inject lateinit var mediaManager: MediaManager

    @Inject lateinit var sessionDataSource: SessionDataSource

    private val args: GymTrainPlayerFragmentArgs by navArgs()

    private var pager: ViewPager2? = null

    /**
     * Scoped to the nav graph's ViewModelStoreOwner when the listener gives a nav controller, so
     * other destinations in that graph get the same instance and the same videos list. Without one
     * it falls back to this fragment's own scope.
     */
    private val viewModel: FlashTrainViewModel by lazy {
        listener?.getNavController()?.let {
            ViewModelProvider(it.getViewModelStoreOwner(R.id.nav_graph__flash_trainings_feature), viewModelFactory)[FlashTrainViewModel::class.java]
        } ?: ViewModelProvider(this@GymTrainPlayerFragment, viewModelFactory)[FlashTrainViewModel::class.java]
    }

    /**
     * Always scoped to this fragment; the nav controller lookup has no effect on which owner is
     * used.
     */
    private val analyticsViewModel: FlashTrainAnalyticsViewModel by lazy {
        listener?.getNavController()
        ViewModelProvider(this@GymTrainPlayerFragment, analyticsViewModelFactory)[FlashTrainAnalyticsViewModel::class.java]
    }

    private var closeButton: ImageView? = null
    private var muteButton: ImageView? = null
    private var playButton: ImageView? = null
    private var stopButton: ImageView? = null
    private var pauseView: ConstraintLayout? = null

    private var exoDuration: TextView? = null
    private var exoPosition: TextView? = null
    private var timeBar: DefaultTimeBar? = null
    private var loadingBar: LoadingProgressBar? = null
    private var bottomView: ConstraintLayout? = null
    private var nextVideoLabel: TextView? = null
    private var lastVideoLabel: IndiTextView? = null
    private var scrollUpButton: ImageView? = null

    /**
     * Players for the pages that currently exist, keyed by page index. Entries are added or
     * replaced in onPlayerReady and removed in onPlayerReleased; the map is read on the main
     * thread.
     */
    private val playerMap = LinkedHashMap<Int, ExoPlayer>()

    /**
     * Starts true and turns false on the first real page change. It is private and nothing here
     * sets it back, so it stays false for the rest of this instance's life.
     */
    private var isSwipeEnabled = true
    private var isCloseDialogShowing = false
    private var isPauseViewShowing = false
    private var isFinishedViewShowing = false
    private var isMuted: Boolean = false

    /**
     * Index of the last page whose selection was fully applied, used to find the holder and player
     * of the page being left.
     */
    private var currentPageIndex = 0
    /**
     * Page to jump back to; null when nothing was restored.
     */
    private var savedPosition: Int? = null
    /**
     * Playback offset in milliseconds that is applied once by the first matching seek and then
     * cleared.
     */
    private var savedPlayerPosition: Long? = null
    /**
     * Unmuted volume taken from the most recent ready player, used when unmuting or when moving to
     * a new page.
     */
    private var currentVolume = 0f

    private var adapter: GymTrainPlayerAdapter? = null

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Splits milliseconds into minutes and seconds, with minutes also taken modulo 60. For
         * example 125000 ms gives 2 minutes and 5 seconds, shown as "02:05".
         */
        fun formatTime(playbackPosition: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(playbackPosition)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(playbackPosition) % 60
            return String.format("%02d:%02d", minutes % 60, seconds)
        }
    }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGymTrainPlayerBinding =
        FragmentGymTrainPlayerBinding.inflate(inflater, container, false)

    /** The players go with the view. */
    override fun clearBindings() = releaseResources()

    override fun onVideoClicked() {
        toggleVideoPlayback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null bundle this stays null. With a bundle that lacks the key, getInt gives 0.
        savedPosition = savedInstanceState?.getInt("POSITION_SAVED_KEY")
        // The "== true" turns a null bundle into false.
        isMuted = savedInstanceState?.getBoolean("IS_VIDEO_MUTED") == true
        isCloseDialogShowing = savedInstanceState?.getBoolean("IS_SHOWING_CLOSE_DIALOG_KEY", false) == true
        // As with the page index, this is null on a fresh start and 0 when the key is missing.
        savedPlayerPosition = savedInstanceState?.getLong("EXO_PLAYER_CURRENT_POSITION")
        isPauseViewShowing = savedInstanceState?.getBoolean("IS_SHOWING_PAUSE_VIEW_KEY", false) == true
        isFinishedViewShowing = savedInstanceState?.getBoolean("IS_SHOWING_FINISHED_VIEW_KEY", false) == true

        // The flags must be restored before the view is built, because onViewCreated and the
        // observers read them.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeButton = view.findViewById(R.id.flash_train_player__img__close_button)
        muteButton = view.findViewById(R.id.flash_train_player__img__mute_button)
        pager = view.findViewById(R.id.flash_train_player__view_pager__main)
        pauseView = view.findViewById(R.id.flash_train_player__container__pause_view)
        stopButton = view.findViewById(R.id.flash_train_player__img__stop)
        playButton = view.findViewById(R.id.flash_train_player__img__play)
        exoDuration = view.findViewById(R.id.flash_train_player__label__exo_duration)
        exoPosition = view.findViewById(R.id.flash_train_player__label__exo_position)
        timeBar = view.findViewById(R.id.flash_train_player__progress__exo_progress)
        loadingBar = view.findViewById(R.id.flash_train_player__progress_bar__loading)
        bottomView = view.findViewById(R.id.gym_train_player__container__bottom_view)
        nextVideoLabel = view.findViewById(R.id.gym_train_player__label__next_video)
        lastVideoLabel = view.findViewById(R.id.gym_train_player__label__last_video)
        scrollUpButton = view.findViewById(R.id.gym_train_player__img__scroll_up)

        // All four observers use viewLifecycleOwner, so they stop when the view is destroyed,
        // while the view model may live longer.
        viewModel.videosLiveData.observe(viewLifecycleOwner, videosObserver)
        viewModel.playlistState.observe(viewLifecycleOwner, playlistStateObserver)
        viewModel.favoriteActions.observe(viewLifecycleOwner, favoriteObserver)
        viewModel.homeState.observe(viewLifecycleOwner, homeStateObserver)

        muteButton?.setOnClickListener { toggleMute() }
        closeButton?.setOnClickListener { onCloseButtonClicked() }
        // Consumes taps so they do not fall through to the pager behind the pause overlay.
        pauseView?.setOnClickListener { /* Do nothing */ }
        playButton?.setOnClickListener { toggleVideoPlayback() }
        stopButton?.setOnClickListener { stopPlayback() }

        timeBar?.addListener(timeBarListener)
        // Muted and unmuted volume icons
        context?.let { muteButton?.setImageDrawable(ContextCompat.getDrawable(it, if (isMuted) 0x7f080323 else 0x7f08032a)) }
        // Follows the session's pause flag, not the bundle's, so the bottom bar matches what the
        // stored session says was on screen.
        bottomView?.visibility = if (sessionDataSource.isPauseViewShowing()) View.GONE else View.VISIBLE

        adapter = GymTrainPlayerAdapter(this, this, mediaManager)
        pager?.adapter = adapter
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handlePageSelected(position)
            }
        })

        // The branches are checked in order. An explicit video id wins and drops any stored
        // session. Next comes a stored session, then a missing id. The else branch is left only
        // for the literal string "null" with no stored session.
        when {
            args.videoId != null && args.videoId != "null" -> {
                viewModel.loadSelectedVideo(args.videoId)
                // Clearing here stops a later open from restoring a session that belongs to a
                // different video.
                sessionDataSource.clearSavedPlayerState()
            }
            sessionDataSource.hasSavedPlayerState() -> {
                // The stored values override those read from the bundle, but only when stored
                // videos exist. Either way, loadVideos runs afterwards.
                if (sessionDataSource.getSavedVideos().isNotEmpty()) {
                    savedPosition = sessionDataSource.getSavedPosition()
                    savedPlayerPosition = sessionDataSource.getSavedPlayerPosition()
                    isPauseViewShowing = sessionDataSource.isPauseViewShowing()
                    isMuted = sessionDataSource.isVideoMuted()
                    viewModel.videos = sessionDataSource.getSavedVideos()
                    // Uses an empty id when the list is empty.
                    AnalyticsHelper.onFlashTrainingPlayerScreenShowed(viewModel.videos.firstOrNull()?.id ?: "")
                }
                viewModel.loadVideos()
            }
            args.videoId == null -> {
                AnalyticsHelper.onFlashTrainingPlayerScreenShowed(viewModel.videos.firstOrNull()?.id ?: "")
                viewModel.loadVideos()
            }
            else -> {
                // Reports the video at the restored page, or at page 0 when no page was saved.
                AnalyticsHelper.onFlashTrainingPlayerScreenShowed(viewModel.videos.getOrNull(savedPosition ?: 0)?.id ?: "")
                viewModel.loadVideos()
            }
        }
    }

    /**
     * Only the current page's player changes volume. Other pages pick up the mute state in
     * handlePageSelected or onPlayerReady.
     */
    private fun toggleMute() {
        if (isMuted) {
            muteButton?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, 0x7f08032a) })
            // Unmuting restores the volume recorded from the last ready player rather than a fixed
            // level.
            playerMap[currentPageIndex]?.volume = currentVolume
            isMuted = false
        } else {
            muteButton?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, 0x7f080323) })
            playerMap[currentPageIndex]?.volume = 0f
            isMuted = true
        }
    }

    /**
     * The players are released before the back press, so no audio continues while the screen
     * closes.
     */
    private fun onCloseButtonClicked() {
        playerMap.values.forEach { it.release() }
        isCloseDialogShowing = true
        sessionDataSource.setPlayerClosed(true)
        requireActivity().onBackPressed()
    }

    private fun stopPlayback() {
        sessionDataSource.setPlaybackInterrupted(false)
        findNavController().popBackStack()
    }

    /**
     * Returns -1 when the pager is gone. Lookups in playerMap then find nothing, so callers simply
     * do nothing.
     */
    fun currentPosition(): Int = pager?.currentItem ?: -1

    /**
     * With 3 videos, indices 0 and 1 give true and 2 gives false. With an empty list no index
     * gives true.
     */
    override fun hasNextVideo(index: Int): Boolean = index < viewModel.videos.size - 1
    override fun getVideoCounter(): Int = sessionDataSource.getVideoCounter()

    /**
     * The pause overlay is animated using the state from before the toggle. A playing video fades
     * the overlay in and is then paused, and a paused video fades it out and is then played.
     */
    override fun onPlayerTapped() {
        val player = playerMap[currentPosition()]
        animatePauseView(player?.isPlaying == true)
        toggleVideoPlayback()
    }

    /**
     * Pause analytics fire only on the pause side. They index viewModel.videos with the pager
     * position, so the list must cover that page.
     */
    private fun toggleVideoPlayback() {
        val position = currentPosition()
        val player = playerMap[position]
        if (player != null) {
            if (player.isPlaying) {
                player.pause()
                AnalyticsHelper.onFlashTrainingPauseSelected(args.currentFilter, viewModel.videos[position].id)
            } else {
                player.play()
            }
        }
    }

    /**
     * Fading to alpha 1 sets the show listener and fading to 0 sets the hide listener. The
     * animator belongs to the view and keeps only one listener, so each call replaces the previous
     * one.
     */
    fun animatePauseView(isPlaying: Boolean) {
        pauseView?.animate()?.let { if (isPlaying) it.alpha(1f) else it.alpha(0f) }?.setListener(if (isPlaying) animatorShowListener else animatorHideListener)
    }

    /**
     * Fills the time bar and labels and makes the overlay visible as soon as the fade-in starts.
     */
    private val animatorShowListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            playerMap[currentPosition()]?.let { showPauseControls(it, null) }
            super.onAnimationStart(animation)
        }
    }

    /**
     * The overlay is hidden and its flag cleared only when the fade-out ends, so it stays visible
     * while it fades.
     */
    private val animatorHideListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            pauseView?.visibility = View.GONE
            isPauseViewShowing = false
            super.onAnimationEnd(animation)
        }
    }

    /**
     * A new player for an index releases the one it replaces. Its volume is recorded before any
     * muting, so currentVolume keeps the unmuted level.
     */
    override fun onPlayerReady(index: Int, player: ExoPlayer) {
        playerMap[index]?.release()
        playerMap[index] = player
        currentVolume = player.volume

        // Restoration runs only for the page the pager shows and only while the player is not
        // already playing. Players for neighbouring pages are just stored.
        if (index == currentPosition() && !player.isPlaying) {
            // The saved offset is cleared after one use, so later ready callbacks start from the
            // beginning.
            savedPlayerPosition?.let {
                player.seekTo(it)
                savedPlayerPosition = null
            }

            if (isPauseViewShowing) {
                // Video duration is in seconds and is converted to milliseconds, so 45 becomes
                // 45000. This is used while the player may not yet know its own duration.
                val videoDuration = viewModel.videos[index].duration * 1000L
                pauseView?.alpha = 1f
                showPauseControls(player, videoDuration)
            }

            if (isFinishedViewShowing) {
                adapter?.holders?.get(index)?.setFinishedViewVisible(true)
            }

            if (isMuted) {
                player.volume = 0f
            }

            // Auto-play happens only when no overlay state is active. A restored pause, close or
            // finished state leaves the video held.
            if (!(isCloseDialogShowing || isPauseViewShowing || isFinishedViewShowing)) {
                player.play()
            }
        }
    }

    /**
     * A null videoDuration falls back to the player's own duration. This also marks the overlay as
     * showing, which blocks auto-play elsewhere.
     */
    fun showPauseControls(playerControler: ExoPlayer, videoDuration: Long?) {
        timeBar?.setDuration(videoDuration ?: playerControler.duration)
        timeBar?.setPosition(playerControler.currentPosition)
        exoDuration?.text = formatTime(videoDuration ?: playerControler.duration)
        exoPosition?.text = formatTime(playerControler.currentPosition)

        isPauseViewShowing = true
        pauseView?.visibility = View.VISIBLE
    }

    /**
     * The watched counter is always incremented, and the completion analytics always fire. The
     * background save is queued only while the fragment has a context.
     */
    override fun onVideoCompleted(video: VideoSummaryBo, progress: Int, total: Int) {
        sessionDataSource.incrementWatchedVideos()
        context?.let { context ->
            sessionDataSource.setPlaybackInterrupted(false)
            // The job waits for a network connection and retries with linear backoff starting at
            // WorkManager's minimum delay. The video id and title go in as input data.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val inputData = Data.Builder()
                .putString("VIDEO_ID_KEY", video.id)
                .putString("VIDEO_TITLE", video.title)
                .build()
            val request = OneTimeWorkRequest.Builder(SaveVideoAsWatchedWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
        AnalyticsHelper.onFlashTrainingVideoCompleted(analyticsViewModel.buildVideoEvent(total, progress, video, args.currentFilter))
    }

    override fun onVideoExited(video: VideoSummaryBo, progress: Int, total: Int) {
        sessionDataSource.incrementSkippedVideos()
        AnalyticsHelper.onFlashTrainingVideoSwiped(analyticsViewModel.buildVideoEvent(total, progress, video, args.currentFilter))
    }

    override fun onVideoLeft(video: VideoSummaryBo, progress: Int) {
        AnalyticsHelper.trackVideoLeft(video.toAnalyticsVideo().toEventData(args.currentFilter, progress))
    }

    /**
     * Fires only after the user has changed page at least once, and only while less than 5 has
     * been tracked. Storing 5 stops a second start event for the same video.
     */
    override fun onVideoStarted(video: VideoSummaryBo) {
        if (!isSwipeEnabled) {
            val filter = args.currentFilter
            val analyticsSession = analyticsViewModel.sessionDataSource
            if (5 > analyticsSession.getLastTrackedProgress()) {
                AnalyticsHelper.onFlashTrainingPlayerVideoStart(video.toAnalyticsVideo().toEventData(filter))
                analyticsSession.setLastTrackedProgress(5)
            }
        }
    }

    /**
     * Sends only values above the last tracked one. With 10 stored, a 10 is dropped and a 20 is
     * sent and stored. handlePageSelected and releaseResources reset the value to 0.
     */
    override fun onVideoProgress(video: VideoSummaryBo, progress: Int, total: Int) {
        val filter = args.currentFilter
        val analyticsSession = analyticsViewModel.sessionDataSource
        if (progress > analyticsSession.getLastTrackedProgress()) {
            AnalyticsHelper.onFlashTrainingVideoProgress(analyticsViewModel.buildVideoEvent(total, progress, video, filter))
            analyticsSession.setLastTrackedProgress(progress)
        }
    }

    override fun onFavoriteClicked(video: VideoSummaryBo) {
        AnalyticsHelper.onFlashTrainingVideoSaved(args.currentFilter, video.id)
        viewModel.toggleFavorite(video)
    }

    /**
     * This flag stops auto-play in onPlayerReady and handlePageSelected until onNextVideoClicked
     * clears it.
     */
    override fun onVideoFinished() {
        muteButton?.visibility = View.GONE
        isFinishedViewShowing = true
    }

    /**
     * An index with no player is a no-op.
     */
    override fun onPlayerReleased(index: Int) {
        playerMap.remove(index)?.release()
    }

    /**
     * Order matters here. The leave event is sent while the holder and its progress still exist,
     * and only then are the players released.
     */
    override fun releaseResources() {
        adapter?.let { playerAdapter ->
            playerAdapter.holders.get(currentPageIndex)?.let { holder ->
                val progress = holder.getProgressPercentage()
                holder.video?.let { holder.listener.onVideoLeft(it, progress) }
            }
        }
        playerMap.values.forEach { it.release() }
        playerMap.clear()

        // When the manager holds no cache, one is built over the same directory and database just
        // so it can be released. Then the directory is deleted and the field is cleared for the
        // next screen.
        val cache = mediaManager.cache
            ?: SimpleCache(mediaManager.cacheDir, NoOpCacheEvictor(), mediaManager.databaseProvider).also { mediaManager.cache = it }
        cache.release()
        mediaManager.cacheDir.deleteRecursively()
        mediaManager.cache = null
        sessionDataSource.setLastTrackedProgress(0)

        // Detaches the listeners, since the views may outlive the players handled here.
        closeButton?.setOnClickListener(null)
        pauseView?.setOnClickListener(null)
        muteButton?.setOnClickListener(null)
        playButton?.setOnClickListener(null)
        stopButton?.setOnClickListener(null)
        timeBar?.removeListener(timeBarListener)
    }

    /**
     * Seeks while the thumb moves, not only on release, and keeps the position label in step.
     */
    private val timeBarListener = object : TimeBar.OnScrubListener {
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) = Unit
        override fun onScrubStart(timeBar: TimeBar, position: Long) = Unit
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            exoPosition?.text = formatTime(position)
            playerMap[currentPosition()]?.seekTo(position)
        }
    }

    override fun onPlaybackInterrupted() {
        sessionDataSource.setPlaybackInterrupted(true)
    }

    override fun onPlaybackResumed() {
        sessionDataSource.setPlaybackInterrupted(false)
    }

    override fun onPlayerClosed() {
        sessionDataSource.setPlayerClosed(true)
        findNavController().popBackStack()
    }

    /**
     * Returns an empty string on the last page or when the list is empty.
     */
    override fun getNextVideoTitle(playerPageIndex: Int): String = viewModel.videos.getOrNull(playerPageIndex + 1)?.title ?: ""
    /**
     * The flag is cleared before the page changes, so that handlePageSelected, triggered through
     * the pager callback, plays the next video.
     */
    override fun onNextVideoClicked() {
        val position = currentPosition()
        if (position < viewModel.videos.size - 1) {
            isFinishedViewShowing = false
            pager?.setCurrentItem(position + 1)
        }
    }

    override fun handleBackPressed(): Boolean {
        sessionDataSource.setPlayerClosed(true)
        return (this as Any) is NoConnectionFragment
    }

    /**
     * Runs for each pager selection, including the first one after the adapter is set, when the
     * old and new index can be equal.
     */
    private fun handlePageSelected(currentIndex: Int) {
        val previousIndex = currentPageIndex
        if (previousIndex != currentIndex) {
            // The exit event uses the old page's progress and its number of played segments as the
            // total.
            adapter?.holders?.get(previousIndex)?.let { holder ->
                val progress = holder.getProgressPercentage()
                val total = holder.playedSegments.size
                holder.video?.let { holder.listener.onVideoExited(it, progress, total) }
            }
            if (isSwipeEnabled) {
                isSwipeEnabled = false
            }
        }

        // Resets the progress gate so the new video's progress and start events are sent again.
        sessionDataSource.setLastTrackedProgress(0)

        // The coroutine runs off the main thread, but prepareNearViews switches back to Main for
        // each access to the players.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch { prepareNearViews(currentIndex) }

        val pause = pauseView
        // When the pause overlay is visible, nothing below runs. That includes the update of
        // currentPageIndex, so the next selection still compares against the older page.
        if (pause != null && pause.visibility != View.VISIBLE) {
            val player = playerMap[currentIndex]
            savedPlayerPosition?.let { position ->
                if (player != null) {
                    player.seekTo(position)
                    savedPlayerPosition = null
                }
            }
            // A player that is not ready yet is skipped here. onPlayerReady sets its volume and
            // starts it instead.
            player?.volume = if (!isMuted) currentVolume else 0f

            when {
                isCloseDialogShowing -> Unit
                isPauseViewShowing -> Unit
                isFinishedViewShowing -> Unit
                else -> {
                    player?.play()
                    // A play event is reported with zero total and zero progress whenever
                    // auto-play is attempted, even if no player exists yet.
                    AnalyticsHelper.trackVideoPlayed(
                        analyticsViewModel.buildVideoEvent(0, 0, viewModel.videos[currentIndex], args.currentFilter)
                    )
                }
            }

            // Shows the mute button again after onVideoFinished hid it.
            muteButton?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }

            currentPageIndex = currentIndex
        }
    }

    // Prepares the players next to the current page and stops all the others
    private suspend fun prepareNearViews(currentIndex: Int) {
        // Takes a snapshot of the keys on Main so the loop does not read the map while main-thread
        // callbacks change it. With currentIndex 3, players 2 and 4 are prepared, 3 is left alone
        // and every other one is stopped.
        val playerKeys = withContext(Dispatchers.Main) { playerMap.keys.toList() }
        for (index in playerKeys) {
            when (index) {
                currentIndex - 1, currentIndex + 1 -> withContext(Dispatchers.Main) { playerMap[index]?.prepare() }
                currentIndex -> Unit
                else -> withContext(Dispatchers.Main) { playerMap[index]?.stop() }
            }
        }
    }

    private val videosObserver = Observer<List<VideoSummaryBo>> {
        adapter?.updateElements(it)
        // The scroll-up button appears only once the session counter is above zero.
        scrollUpButton?.visibility = if (sessionDataSource.getVideoCounter() > 0) View.VISIBLE else View.GONE

        if (adapter != null) {
            context?.let {
                pager?.adapter?.notifyDataSetChanged()
                // A pending video id hides the bottom bar and marks the player as open again.
                if (!sessionDataSource.getPendingVideoId().isNullOrEmpty()) {
                    bottomView?.visibility = View.GONE
                    sessionDataSource.setPlayerClosed(false)
                }
            }

            // Jumps without animation only when restoring a page past the first one for an
            // explicit video or the link's "null" one (which the navigation reads as no argument).
            // Page 0 needs no jump.
            if ((savedPosition ?: 0) >= 1 && args.videoId?.isEmpty() != true) {
                // Resets the progress gate before the silent jump, so the restored video's events
                // are not blocked by an older value.
                sessionDataSource.setLastTrackedProgress(0)
                pager?.setCurrentItem(savedPosition ?: 0, false)
            }
        }
    }

    private val homeStateObserver = Observer<ViewGroupAction> { event ->
        event.invokeObjectIfIsNotAlreadyShown {
            // A null resource id is passed as 0.
            when (it) { is ViewGroupAction.ShowVideoPLayer -> viewModel.getAllByType(it.resId ?: 0); else -> Unit }
        }
    }

    private val playlistStateObserver = Observer<ViewGroupAction> { event ->
        event.invokeObjectIfIsNotAlreadyShown {
            // The stop button is visible exactly when the result reports sections.
            when (it) { is RemovePlaylistSuccess -> stopButton?.isVisible = it.hasSections; else -> Unit }
        }
    }

    private val favoriteObserver = Observer<ViewGroupAction> { event ->
        event.invokeObjectIfIsNotAlreadyShown {
            when(it) {
                is ViewGroupAction.MarkFavoriteSuccess -> adapter?.handleHeadersChange(true, viewModel.videos[it.position])
                is ViewGroupAction.RemoveFavoriteSuccess -> adapter?.handleHeadersChange(false, viewModel.videos[it.position])
                else -> Unit
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys must match the ones read in onCreateView. The player offset is stored as 0 when
        // the current page has no player.
        outState.putInt("POSITION_SAVED_KEY", currentPosition())
        outState.putBoolean("IS_SHOWING_CLOSE_DIALOG_KEY", isCloseDialogShowing)
        outState.putLong("EXO_PLAYER_CURRENT_POSITION", playerMap[currentPosition()]?.currentPosition ?: 0L)
        outState.putBoolean("IS_SHOWING_PAUSE_VIEW_KEY", isPauseViewShowing)
        outState.putBoolean("IS_VIDEO_MUTED", isMuted)
        outState.putBoolean("IS_SHOWING_FINISHED_VIEW_KEY", isFinishedViewShowing)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        val position = currentPosition()
        if (position != -1) {
            // The -1 guard skips the case where the pager is gone. A player that exists resumes as
            // soon as it is ready.
            playerMap[position]?.playWhenReady = true
        }
    }

    override fun onPause() {
        super.onPause()
        val player = playerMap[currentPosition()]
        // Only a player that is playing has playWhenReady cleared, so a paused video keeps its
        // state.
        if (player != null && player.isPlaying) {
            player.playWhenReady = false
        }
    }
}
