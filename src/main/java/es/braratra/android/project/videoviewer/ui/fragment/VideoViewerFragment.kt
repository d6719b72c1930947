/*
 * Plays one training class or live event in a fragment: ExoPlayer is wrapped in
 * VideoPlayerManager, with cast sessions, wearable remote control and end-of-video overlays around
 * it. onCreateView looks up views into nullable fields. onViewCreated reads the arguments or saved
 * state and then takes one of three paths: it starts the player directly for a downloaded or live
 * video, or it observes the view model, whose videoDetail result calls setupPlayer. Playback
 * callbacks arrive through playerListener. On completion a SaveVideoAsWatchedWorker is enqueued
 * once per class, and on finish one of four MotionLayout overlays is shown. A recommendation
 * either resets the player in place or finishes the activity with a deep link, and
 * handleBackPressed or closePlayer tracks analytics, releases the player, drops the cast listener
 * and finishes the activity.
 */
package es.braratra.android.project.videoviewer.ui.fragment

import analyticsao.ChallengeCompletedAo
import analyticsao.VideoWatchedAo
import analyticsao.WorkoutCompletedAo
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.updatePadding
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.viewbinding.ViewBindings
import binding.VideoViewerBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.inditex.oyshotwu.R
import ui.decoration.SpacingItemDecoration
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.EventAo
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.DateFormats
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.common.widget.SnackbarUtils
import es.braratra.android.project.commonfeatures.worker.SaveVideoAsWatchedWorker
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.model.trainingdetail.toVideoSummaryAo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryListBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.downloadservice.DownloadUtil
import es.braratra.android.project.noConnection.ui.fragment.NoConnectionFragment
import es.braratra.android.project.videoviewer.ui.exoplayer.VideoPlayerManager
import es.braratra.android.project.videoviewer.ui.viewmodel.AnalyticViewModel
import es.braratra.android.project.videoviewer.ui.viewmodel.VideoViewerViewModel
import imageloader.loadImage
import imageoptions.ImageLoadOptions
import transform.ImageTransform
import includebinding.NextProgramsBinding
import includebinding.NoVideosBinding
import includebinding.RecommendationsBinding
import includebinding.RepeatScreenBinding
import includebinding.ViewerToolbarBinding
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import recommendations.RecommendationListener
import recommendations.RecommendationsAdapter
import session.SessionDataSource
import session.SessionHolder
import factory.ViewModelFactory

/**
 * Also receives wearable messages through onMessageReceived; it is registered as that listener in
 * onViewCreated and removed in releaseResources.
 */
class VideoViewerFragment : BaseFragment<VideoViewerBinding>(), MessageClient.OnMessageReceivedListener {

    companion object {
        /**
         * Formats milliseconds as mm:ss, and the minutes wrap at 60. For example 3,725,000 ms is
         * 62 min 5 s: minutes 62 % 60 = 2 and seconds 3725 % 60 = 5, giving "02:05".
         */
        private fun formatDuration(duration: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60
            return String.format("%02d:%02d", minutes % 60, seconds)
        }
    }

    /**
     * Reading videoViewModel here creates the lazy view model, so the base fragment's first call
     * builds it.
     */
    override fun getFragmentViewModel(): BaseViewModel = videoViewModel

    /**
     * Filled by injection before use; the viewModel lazy block reads this factory, so touching
     * videoViewModel before injection throws for the uninitialized lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<VideoViewerViewModel>

    @Inject
    lateinit var viewModelAnalyticFactory: ViewModelFactory<AnalyticViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    // Views
    private var playerView: StyledPlayerView? = null
    /**
     * Found inside playerView under the player's progress id, and only used to recolor the bar for
     * streams in onViewCreated.
     */
    private var timeBar: DefaultTimeBar? = null

    private var coverImage: ImageView? = null

    private var toolbarLayout: ConstraintLayout? = null
    private var loadingProgressBar: LoadingProgressBar? = null
    private var recommendationsImage: ImageView? = null
    private var recommendationsContainer: LinearLayout? = null
    private var recommendationsLayout: MotionLayout? = null
    private var nextProgramsLayout: MotionLayout? = null
    private var noVideosLayout: MotionLayout? = null
    private var repeatScreenLayout: MotionLayout? = null
    private var pauseExitImage: ImageView? = null
    private var toolbarCloseImage: ImageView? = null
    private var pipButton: ImageButton? = null

    private var toolbarTitle: TextView? = null
    private var toolbar: Toolbar? = null
    private var recommendationsCardContainer: ConstraintLayout? = null
    private var nextProgramsView: ConstraintLayout? = null
    private var nextProgramSubtitle: TextView? = null
    private var nextProgramImage: ImageView? = null
    private var nextProgramDuration: TextView? = null
    private var nextProgramContainer: CardView? = null
    private var recommendationsCloseImage: ImageView? = null
    private var noVideosCloseImage: ImageView? = null
    private var repeatCloseImage: ImageView? = null
    private var nextProgramCloseImage: ImageView? = null
    private var finishTitle: IndiTextView? = null
    private var finishSubtitle: IndiTextView? = null
    private var recommendationsVideosContainer: ConstraintLayout? = null
    private var recommendationsSubtitle: IndiTextView? = null
    private var recommendationsTitle: IndiTextView? = null
    private var noVideosContainer: ConstraintLayout? = null
    private var noVideosSubtitle: IndiTextView? = null
    private var noVideosTitle: IndiTextView? = null
    private var discoverButton: InditexButton? = null
    private var repeatContainer: ConstraintLayout? = null
    private var repeatButton: InditexButton? = null

    private var castContext: CastContext? = null
    var recommendationsList: RecyclerView? = null

    /**
     * Visibility the loading bar returns to whenever loadStateObserver gets anything other than
     * true.
     */
    var defaultVisibility = View.GONE
    /**
     * Guards onVideoCompleted so the counters, completion events and the save worker run once per
     * class; resetPlayer sets it back to false when a recommended class replaces the current one.
     */
    var watchedVideoSaved = false

    /**
     * Set only when the session enables casting; otherwise it stays null and the chooser can't be
     * opened.
     */
    private var mediaRouteItem: MenuItem? = null

    /**
     * Built on first read of videoViewModel, after injection, and the listener is told before the
     * provider is asked. ViewModelProvider scoped to this fragment returns the same instance on
     * later reads and across configuration changes.
     */
    private val viewModel: Lazy<VideoViewerViewModel> = lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(VideoViewerViewModel::class.java)
    }
    /**
     * Same lazy pattern as viewModel; several methods read analyticViewModelValue on its own line
     * only to force this creation before calling AnalyticsHelper.
     */
    private val analyticViewModel: Lazy<AnalyticViewModel> =
        lazy {
            val factory = viewModelAnalyticFactory
            listener?.onViewModelCreated()
            ViewModelProvider(this, factory).get(AnalyticViewModel::class.java)
        }

    /**
     * Each argument is read once and cached, and a missing key or missing arguments gives an empty
     * string. The recommendation flow rewrites only videoId and videoTitle in arguments, and those
     * are read from arguments directly, not through these lazies.
     */
    private val contentType: Lazy<String> = lazy { arguments?.getString("contentType") ?: "" }
    private val workoutId: Lazy<String> = lazy { arguments?.getString("workoutId") ?: "" }
    private val challengeId: Lazy<String> = lazy { arguments?.getString("challengeId") ?: "" }
    private val workoutUuid: Lazy<String> = lazy { arguments?.getString("workoutUuid") ?: "" }
    private val challengeUuid: Lazy<String> = lazy { arguments?.getString("challengeUuid") ?: "" }

    /**
     * getBoolean without a default gives false for an absent key, so these are null only when the
     * fragment has no arguments; onVideoCompleted needs isWatchedVideo to be exactly false.
     */
    private val isWorkoutLastVideo: Lazy<Boolean?> = lazy { arguments?.getBoolean("isWorkoutLastVideo") }
    private val isWatchedVideo: Lazy<Boolean?> = lazy { arguments?.getBoolean("isWatchedVideo") }

    /**
     * Null when there are no arguments; callers compare with == true or == false, so null counts
     * as neither streaming nor not streaming.
     */
    private val isStreaming: Lazy<Boolean?> = lazy {
        arguments?.getBoolean("streaming", false)
    }
    private val isDownloadedVideo: Lazy<Boolean> = lazy {
        arguments?.getBoolean("isDownloadedVideo", false) == true
    }
    /**
     * Related classes in order, filled in onViewCreated from saved state or arguments and saved
     * again in onSaveInstanceState; the first element is the "next" class used by
     * nextVideoObserver, the next-program card and its image click.
     */
    private val relatedVideos = ArrayList<VideoSummaryBo>()
    /**
     * Shown as recommendations at the end of a non-Video, non-HowTo class when relatedVideos is
     * empty; an argument of another type gives an empty list.
     */
    private val relatedPrograms: Lazy<List<VideoSummaryBo>> =
        lazy { (arguments?.getSerializable("relatedPrograms") as? VideoSummaryListBo)?.list ?: emptyList() }
    /**
     * Decides both the end-of-video overlay flow and whether a selected recommendation plays in
     * place or leaves through a deep link.
     */
    private val trainingType: Lazy<TrainingType> =
        lazy { TrainingType.newInstance(arguments?.getString("TrainingType") ?: "") }

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Epoch milliseconds when the watch started, from arguments, saved state or the moment a
     * recommendation was picked; trackVideoWatched derives the start and end dates from it.
     */
    private var videoStartTime: Long? = null

    private var recommendationsAdapter: RecommendationsAdapter? = null
    private var videoPlayer: VideoPlayerManager? = null
    /**
     * Set from arguments only on the live path and handed to VideoPlayerManager through
     * setupPlayer.
     */
    private var eventDuration: Long? = 0L
    /**
     * True only on the live path, where the live player is enabled and the class is streaming;
     * trackEventExit does nothing otherwise.
     */
    private var hasEventAnalytics = false
    private val imageLoader = ImageLoadOptions(ImageTransform.Scale.Default())

    /**
     * Set by videoDetailObserver; it stays null on the downloaded and live paths, so
     * trackVideoWatched returns early and the other analytics builders receive null.
     */
    private var trainingDetail: TrainingDetailVo? = null

    internal val videoViewModel: VideoViewerViewModel
        get() = viewModel.value

    private val analyticViewModelValue: AnalyticViewModel
        get() = analyticViewModel.value

    private val currentTrainingType: TrainingType
        get() = trainingType.value

    private val currentSessionDataSource: SessionDataSource
        get() = sessionDataSource

    private val currentIsStreaming: Boolean?
        get() = isStreaming.value

    private val currentContentType: String
        get() = contentType.value

    private val currentWorkoutId: String
        get() = workoutId.value

    /**
     * Exit tracking and closing run inside handleBackPressed.
     */
    fun handleBack(): Boolean {
        return handleBackPressed()
    }

    /**
     * Order matters: the exit and view events are tracked first, then closePlayer tracks the
     * watched event, releases the player, sets videoPlayer to null and finishes the activity.
     * Tracking after closePlayer would find no player to read position or percentage from.
     */
    override fun handleBackPressed(): Boolean {
        trackEventExit()
        trackVideoView()
        closePlayer()
        return (this as Any) is NoConnectionFragment
    }

    /**
     * Inflates its own copy of the layout, checks that every required view exists in the root and
     * in each include, and wraps the includes in their bindings. The fragment's view fields are
     * filled from onCreateView's view, not from this binding.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VideoViewerBinding {
        val view = inflater.inflate(R.layout.fragment__video_viewer, parent, false)
        requireChildView<LoadingProgressBar>(view, R.id.loading_view)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        requireChildView<ImageView>(view, R.id.video_viewer__image__cover)

        val nextProgramsInclude = requireChildView<View>(view, R.id.video_viewer__include__next_programs)
        requireChildView<CardView>(nextProgramsInclude, R.id.next_program__container__programs)
        requireChildView<ImageView>(nextProgramsInclude, R.id.next_program__img__play)
        requireChildView<ImageView>(nextProgramsInclude, R.id.next_program__img__program_close_video)
        requireChildView<ImageView>(nextProgramsInclude, R.id.next_program__img__programs)
        requireChildView<TextView>(nextProgramsInclude, R.id.next_program__label__program_subtitle)
        requireChildView<IndiTextView>(nextProgramsInclude, R.id.next_program__label__program_title)
        requireChildView<TextView>(nextProgramsInclude, R.id.next_program__label__programs_duration)
        requireChildView<LottieAnimationView>(nextProgramsInclude, R.id.next_program__raw__loading)
        requireChildView<ConstraintLayout>(nextProgramsInclude, R.id.video_recommendations__container__view)
        // Each include's root must be a MotionLayout for its binding, just as the overlay fields
        // in onCreateView expect.
        val nextProgramsBinding = NextProgramsBinding(nextProgramsInclude as MotionLayout)

        val noVideosInclude = requireChildView<View>(view, R.id.video_viewer__include__no_videos)
        requireChildView<InditexButton>(noVideosInclude, R.id.no_videos__btn__discover)
        requireChildView<ImageView>(noVideosInclude, R.id.no_videos__img__no_data_close_video)
        requireChildView<IndiTextView>(noVideosInclude, R.id.no_videos__label__finished_no_data_subtitle)
        requireChildView<IndiTextView>(noVideosInclude, R.id.no_videos__label__finished_no_data_title)
        requireChildView<ConstraintLayout>(noVideosInclude, R.id.video_recommendations__container__view)
        val noVideosBinding = NoVideosBinding(noVideosInclude as MotionLayout)

        val recommendationsInclude = requireChildView<View>(view, R.id.video_viewer__include__recommendations)
        requireChildView<ImageView>(recommendationsInclude, R.id.pause_dialog__img__exit)
        // Looked up without the check, so a missing videos container does not fail here.
        ViewBindings.findChildViewById<ConstraintLayout>(recommendationsInclude, R.id.video_recommendations__container__videos)
        requireChildView<ConstraintLayout>(recommendationsInclude, R.id.video_recommendations__container__view)
        requireChildView<ImageView>(recommendationsInclude, R.id.video_recommendations__img__close_video)
        requireChildView<IndiTextView>(recommendationsInclude, R.id.video_recommendations__label__finish_subtitle)
        requireChildView<IndiTextView>(recommendationsInclude, R.id.video_recommendations__label__finish_title)
        requireChildView<IndiTextView>(recommendationsInclude, R.id.video_recommendations__label__subtitle)
        requireChildView<IndiTextView>(recommendationsInclude, R.id.video_recommendations__label__title)
        requireChildView<RecyclerView>(recommendationsInclude, R.id.video_recommendations__list__videos)
        val recommendationsBinding = RecommendationsBinding(recommendationsInclude as MotionLayout)

        val repeatScreenInclude = requireChildView<View>(view, R.id.video_viewer__include__repeat_screen)
        requireChildView<InditexButton>(repeatScreenInclude, R.id.repeat_screen__btn__main)
        requireChildView<ImageView>(repeatScreenInclude, R.id.repeat_screen__img__close_button)
        requireChildView<IndiTextView>(repeatScreenInclude, R.id.repeat_screen__label__title)
        requireChildView<ConstraintLayout>(repeatScreenInclude, R.id.video_recommendations__container__view)
        val repeatScreenBinding = RepeatScreenBinding(repeatScreenInclude as MotionLayout)

        val toolbarInclude = requireChildView<View>(view, R.id.video_viewer_toolbar)
        requireChildView<TextView>(toolbarInclude, R.id.toolbar__label__title)
        requireChildView<ImageButton>(toolbarInclude, R.id.video_viewer__btn__pip)
        // The toolbar include's root must be a ConstraintLayout, matching the toolbarLayout field
        // type.
        val toolbarRoot = toolbarInclude as ConstraintLayout
        requireChildView<Toolbar>(toolbarInclude, R.id.video_viewer__toolbar)
        requireChildView<ImageView>(toolbarInclude, R.id.video_viewer_toolbar__image__close)
        val toolbarBinding = ViewerToolbarBinding(toolbarRoot)

        requireChildView<StyledPlayerView>(view, R.id.video_viewer__video__player)
        return VideoViewerBinding(
            root,
            nextProgramsBinding,
            noVideosBinding,
            recommendationsBinding,
            repeatScreenBinding,
            toolbarBinding,
        )
    }

    /**
     * Returns the child view with the given id or fails naming the missing view.
     */
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    /**
     * Runs because onCreate calls setHasOptionsMenu(true). The menu is always inflated, but the
     * cast button is wired only when the session enables casting and the fragment is still
     * attached.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.video_viewer_menu, menu)
        if (currentSessionDataSource.isCastEnabled()) {
            val activity = activity ?: return
            // Sets up the cast button of the menu
            val item = CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item)
            mediaRouteItem = item
            // A click on the button's action view opens the device chooser through
            // onCreateOptionsMenuInternal.
            item.actionView?.setOnClickListener { onCreateOptionsMenuInternal() }
        }
    }

    /**
     * Opens the cast device chooser.
     */
    private fun onCreateOptionsMenuInternal() {
        (mediaRouteItem?.actionView as? MediaRouteButton)?.showDialog()
    }

    /**
     * onViewCreated prefers these values over the arguments. A missing start time is saved as 0,
     * so after a restore videoStartTime is 0 rather than null, and trackVideoWatched then builds
     * dates from it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("relatedVideos", VideoSummaryListBo(relatedVideos))
        trainingDetail?.id?.let { outState.putString("currentVideo", it) }
        outState.putLong("videoStartTime", videoStartTime ?: 0L)
        super.onSaveInstanceState(outState)
    }

    /**
     * Brings the forwarding player in line through VideoPlayerManager; onStop makes the same call
     * before stopping playback.
     */
    override fun onResume() {
        super.onResume()

        videoPlayer?.forwardingPlayer?.let {
            VideoPlayerManager.syncPlayerState(it)
        }
    }

    /**
     * Registered only on the observed (non-downloaded, non-live) path. True plays the first
     * related class through the same listener a tap uses; false, null or an empty list do nothing.
     */
    private val nextVideoObserver: Observer<Boolean?> = Observer { needOpenNextVideo ->
        if (needOpenNextVideo == true) {
            relatedVideos.firstOrNull()?.let { recommendationListener.onVideoSelected(it) }
        }
    }

    /**
     * The loading bar is visible only for an exact true; false or null restores defaultVisibility.
     */
    private val loadStateObserver: Observer<Boolean?> = Observer { isLoading ->
        loadingProgressBar?.visibility = if (isLoading == true) View.VISIBLE else defaultVisibility
    }

    /**
     * Added in setupCast and removed in onStop, releaseResources, closePlayer and resetPlayer.
     * Every non-empty callback invalidates the options menu so the cast button is rebuilt for the
     * new session state.
     */
    private val sessionListener: SessionManagerListener<CastSession> = object : SessionManagerListener<CastSession> {
        // The start event carries only content, workout, detail and player; the end and suspend
        // events also add both uuids and the connection-frozen flag.
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            analyticViewModelValue.createVideoViewAo(
                currentContentType,
                currentWorkoutId,
                trainingDetail,
                videoPlayer,
            )?.let { AnalyticsHelper.onCastSessionStarted(it) }
            activity?.invalidateOptionsMenu()
        }

        override fun onSessionEnded(session: CastSession, code: Int) {
            analyticViewModelValue.createVideoViewAo(
                currentContentType,
                currentWorkoutId,
                trainingDetail,
                videoPlayer,
                workoutUuid = workoutUuid.value,
                challengeUuid = challengeUuid.value,
                isConnectionFrozen = videoViewModel.isConnectionFrozen,
            )?.let { AnalyticsHelper.onCastSessionStopped(it) }
            activity?.invalidateOptionsMenu()
        }

        // A failed start logs a watched event rather than a cast event.
        override fun onSessionStartFailed(session: CastSession, code: Int) {
            activity?.invalidateOptionsMenu()
            trackVideoWatched()
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            activity?.invalidateOptionsMenu()
        }

        override fun onSessionResumeFailed(session: CastSession, code: Int) {
        }

        override fun onSessionStarting(session: CastSession) {
        }

        override fun onSessionEnding(session: CastSession) {
        }

        override fun onSessionSuspended(session: CastSession, code: Int) {
            analyticViewModelValue.createVideoViewAo(
                currentContentType,
                currentWorkoutId,
                trainingDetail,
                videoPlayer,
                workoutUuid = workoutUuid.value,
                challengeUuid = challengeUuid.value,
                isConnectionFrozen = videoViewModel.isConnectionFrozen,
            )?.let { AnalyticsHelper.onCastSessionStopped(it) }
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Builds the media item, creates an ExoPlayer that reads through the download cache, and wraps
     * it in a VideoPlayerManager that resumes at the session's stored position. A player is
     * created only when both a context and a selected store exist. Otherwise videoPlayer keeps its
     * previous value (null after resetPlayer), and only the loaded event is logged.
     */
    private fun setupPlayer(videoPath: String,
                            videoTitle: String,
                            coverImageUrl: String,
                            isStreaming: Boolean = false,
                            eventDuration: Long = 0L,
                            fallbackUrl: String = "",
    ) {
        toolbarTitle?.text = videoTitle
        val mediaItem = createMediaItem(videoPath, videoTitle, isStreaming)
        // The fallback item is always built but is passed only when fallbackUrl is non-empty. No
        // call in this file sets fallbackUrl, so here it is null.
        val fallbackMediaItem = createMediaItem(fallbackUrl, videoTitle, isStreaming)
        val fallback = if (fallbackUrl.isNotEmpty()) fallbackMediaItem else null
        val store = currentSessionDataSource.getSelectedStore()
        val context = context
        if (context != null && store != null) {
            val sessionDataSource = currentSessionDataSource
            // Reads are served from the download cache first, and misses go to the HTTP factory. A
            // null write sink factory makes the cache read-only, so streamed data is not stored.
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(DownloadUtil.getDownloadCache(context))
                .setUpstreamDataSourceFactory(DownloadUtil.getHttpDataSourceFactory())
                .setCacheWriteDataSinkFactory(null)
            val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
            // 10,000 ms increments, the same step the wearable skip messages use in
            // onMessageReceived.
            val player = ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(10000L)
                .setSeekForwardIncrementMs(10000L)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
            // Passing true lets the player handle audio focus; becoming noisy pauses playback when
            // audio output is unplugged.
            player.setAudioAttributes(AudioAttributes.DEFAULT, true)
            player.setHandleAudioBecomingNoisy(true)
            val position = sessionDataSource.getCurrentVideoPosition()
            // The class plays on the phone whether or not a cast context could be had.
            run {
                // Passes both the per-call isStreaming and the fragment's streaming argument.
                // Outside the live path the first is false whatever the argument says, while the
                // second still reflects it.
                videoPlayer = VideoPlayerManager(
                    toolbarLayout,
                    playerView,
                    player,
                    sessionDataSource,
                    coverImage,
                    coverImageUrl,
                    playerListener,
                    position,
                    isStreaming,
                    currentIsStreaming == true,
                    eventDuration,
                    fallback,
                    mediaItem,
                )
            }
        }
        // Logged after every setup attempt; videoPlayer may be null here if no player was created.
        analyticViewModelValue.createVideoViewAo(
            currentContentType,
            currentWorkoutId,
            trainingDetail,
            videoPlayer,
        )?.let { AnalyticsHelper.onVideoPlayerLoaded(it) }
    }

    /**
     * Stops and unbinds the player but does not release it; the instance stays in videoPlayer
     * until releaseResources, closePlayer or resetPlayer. The cast listener is removed inside the
     * let, so only when a player exists.
     */
    override fun onStop() {
        super.onStop()
        videoPlayer?.let { player ->
            player.forwardingPlayer?.let { VideoPlayerManager.syncPlayerState(it) }

            val exoPlayer = player.exoPlayer
            exoPlayer.removeListener(player)
            val playerStateListener = player.playerStateListener
            exoPlayer.removeListener(playerStateListener)
            exoPlayer.stop()
            player.playerView?.player = null

            castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
            castContext = null
        }
    }

    /** The player goes with the view. */
    override fun clearBindings() = releaseResources()

    /**
     * Called through clearBindings when the binding goes. It marks the session player inactive,
     * releases the player and cast listener, and unregisters the wearable listener; videoPlayer
     * itself is not set to null.
     */
    fun releaseResources() {
        currentSessionDataSource.setPlayerActive(false)
        videoPlayer?.let { player ->
            player.release()

            castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
            castContext = null
        }

        context?.let {
            Wearable.getMessageClient(it).removeListener(this)
        }
    }

    /**
     * Receives playback events from VideoPlayerManager; its calls read the fragment's current
     * detail and player, so they reflect whichever class is loaded.
     */
    private val playerListener: VideoPlayerManager.PlayerEventListener =
        object : VideoPlayerManager.PlayerEventListener {

        // Time and play state go to the watch only while a wear session is active.
        override fun onVideoTimeChanged(time: Int, isPlaying: Boolean) {
            if (currentSessionDataSource.isWearSessionActive()) {
                videoViewModel.sendPlayerState(time, isPlaying)
            }
        }

        // Streams always get the repeat screen. Other classes get an overlay only when
        // recommendations are enabled, and nothing happens when they are disabled. Non-Video,
        // non-HowTo types prefer the next-program card, then related programs, then the no-videos
        // screen. For example, a workout with empty relatedVideos but some relatedPrograms shows
        // the recommendations overlay with the end-of-program labels.
        override fun onVideoFinished() {
            if (currentIsStreaming == true) {
                repeatScreenLayout?.transitionToEnd()
                playerView?.hideController()
            } else if (currentSessionDataSource.isRecommendationsEnabled()) {
                val isVideo = currentTrainingType is TrainingType.Video
                if (!isVideo && currentTrainingType !is TrainingType.HowTo) {
                    if (relatedVideos.isNotEmpty()) {
                        // Switches from the pause transition set in onViewCreated to transition_02
                        // before running it to its end.
                        nextProgramsLayout?.setTransition(R.id.transition_02)
                        nextProgramsLayout?.transitionToEnd()
                    } else if (relatedPrograms.value.isNotEmpty()) {
                        recommendationsLayout?.setTransition(R.id.transition_02)
                        finishTitle?.text = localizableManager?.getString(R.string.ot_end_program)
                        finishSubtitle?.text = localizableManager?.getString(R.string.ot_more_program)
                        showFinishLabels()
                        recommendationsLayout?.transitionToEnd()
                    } else {
                        noVideosLayout?.setTransition(R.id.transition_02)
                        noVideosTitle?.text = localizableManager?.getString(R.string.ot_training_completed)
                        // With true as first argument, hideViews hides the discover button and
                        // subtitle, so a downloaded class shows only the title here.
                        ViewUtils.hideViews(isDownloadedVideo.value, discoverButton, noVideosSubtitle)
                        noVideosLayout?.transitionToEnd()
                    }
                } else if (relatedVideos.isNotEmpty()) {
                    recommendationsLayout?.setTransition(R.id.transition_02)
                    finishTitle?.text = localizableManager?.getString(R.string.ot_training_completed)
                    finishSubtitle?.text =
                        localizableManager?.getString(R.string.ot_recommend_similar_training)
                    showFinishLabels()
                    recommendationsLayout?.transitionToEnd()
                } else {
                    noVideosLayout?.setTransition(R.id.transition_02)
                    noVideosTitle?.text = localizableManager?.getString(R.string.ot_training_completed)
                    ViewUtils.hideViews(isDownloadedVideo.value, discoverButton, noVideosSubtitle)
                    noVideosLayout?.transitionToEnd()
                }
                // Runs for every non-streaming recommendations branch, so the controls don't cover
                // the overlay.
                playerView?.hideController()
            }
        }

        // Progress is sent with the completed flag false; onVideoCompleted sends the final report
        // with true.
        override fun onVideoProgressed(duration: Int) {
            analyticViewModelValue.trackVideoProgress(
                currentContentType,
                currentWorkoutId,
                trainingDetail, videoPlayer, duration, false
            )
        }

        // The save runs only when streaming is exactly false, the class id and title are in
        // arguments, it hasn't been saved yet, and isWatchedVideo is exactly false. Counters and
        // completion events are skipped for downloaded classes, yet the save worker is still
        // enqueued. The final progress report is sent whenever a store is selected, whether or not
        // anything was saved.
        override fun onVideoCompleted() {
            val videoId = arguments?.getString("videoId")
            val workoutId = currentWorkoutId
            val videoTitle = arguments?.getString("videoTitle")
            if (currentIsStreaming == false && videoTitle != null && videoId != null &&
                !watchedVideoSaved && isWatchedVideo.value == false
            ) {
                if (!isDownloadedVideo.value) {
                    if (currentSessionDataSource.isRatingPending()) {
                        currentSessionDataSource.setRatingRequested(true)
                    }
                    currentSessionDataSource.incrementWatchedVideos()
                    currentSessionDataSource.setHasWatchedVideo(true)
                    val analytics = analyticViewModelValue
                    val contentType = currentContentType
                    val isLastVideo = isWorkoutLastVideo.value
                    val type = TrainingType.newInstanceByContent(contentType)
                    val typology = type.getTypology() ?: ""
                    // A completion event needs a non-empty workoutId, isWorkoutLastVideo exactly
                    // true, and a content type that maps to Workout or Challenge.
                    val isLastWorkoutVideo = workoutId.isNotEmpty() && isLastVideo == true
                    if (type is TrainingType.Workout && isLastWorkoutVideo) {
                        AnalyticsHelper.onWorkoutCompleted(WorkoutCompletedAo(workoutId, typology))
                    } else if (type is TrainingType.Challenge && isLastWorkoutVideo) {
                        // The challenge event carries workoutId; challengeId from arguments goes
                        // only into the worker's input data.
                        AnalyticsHelper.onChallengeCompleted(ChallengeCompletedAo("", workoutId, typology))
                    }
                }
                val context = context
                if (context != null) {
                    // Creates the view model if needed
                    videoViewModel
                    val challengeId = challengeId.value
                    // WorkManager keeps the request after the fragment finishes and runs it only
                    // with a network connection. Retries back off linearly from the minimum
                    // backoff.
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    // challengeId and workoutId may be empty strings when absent from arguments;
                    // videoId and videoTitle are non-null here because of the outer check.
                    val inputData = Data.Builder()
                        .putString("VIDEO_ID_KEY", videoId)
                        .putString("WORKOUT_ID_KEY", workoutId)
                        .putString("VIDEO_TITLE", videoTitle)
                        .putString("CHALLENGE_ID_KEY", challengeId)
                        .build()
                    val request = OneTimeWorkRequest.Builder(SaveVideoAsWatchedWorker::class.java)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .build()
                    WorkManager.getInstance(context).enqueue(request)
                }
                // Set even when no context was available and nothing was enqueued, so that
                // completion is not retried.
                watchedVideoSaved = true
            }
            // The final report uses the session's stored position rather than the player's, with
            // completed set to true.
            if (currentSessionDataSource.getSelectedStore() != null) {
                analyticViewModelValue.trackVideoProgress(
                    currentContentType,
                    workoutId,
                    trainingDetail,
                    videoPlayer,
                    currentSessionDataSource.getCurrentVideoPosition(),
                    true
                )
            }
        }
    }

    /**
     * The finish pair is shown and the pause pair hidden; showPauseLabels is the exact inverse.
     */
    private fun showFinishLabels() {
        ViewUtils.hideViews(false, finishTitle, finishSubtitle, recommendationsCloseImage)
        ViewUtils.hideViews(true, pauseExitImage, recommendationsTitle, recommendationsSubtitle)
    }

    private fun showPauseLabels() {
        ViewUtils.hideViews(true, finishTitle, finishSubtitle, recommendationsCloseImage)
        ViewUtils.hideViews(false, pauseExitImage, recommendationsTitle, recommendationsSubtitle)
    }

    /**
     * Runs only for non-Video, non-HowTo types when recommendations are enabled. With related
     * videos it fills the next-program card from the first one; otherwise it lists relatedPrograms
     * in the recommendations overlay.
     */
    private fun setupNextProgram() {
        if (relatedVideos.isNotEmpty()) {
            val nextProgram = relatedVideos.firstOrNull()
            if (currentSessionDataSource.hasBottomBar()) {
                nextProgramContainer?.let {
                    // The bottom padding is a fixed fraction of the full display height, added
                    // only when the session reports a bottom bar.
                    it.updatePadding(bottom = (Resources.getSystem().displayMetrics.heightPixels * 0.1846f).toInt())
                }
            }
            nextProgramImage?.loadImage(nextProgram?.landscapeImageUrl, imageLoader)
            // The duration is in seconds, so it is multiplied to milliseconds; 1,830 s becomes
            // 1,830,000 ms and shows as "30:30". A missing next class gives "00:00".
            nextProgramDuration?.text = formatDuration((nextProgram?.duration ?: 0) * 1000L)
            nextProgramSubtitle?.let { subtitle ->
                val format = localizableManager?.getString(R.string.ot_next_session).toString()
                subtitle.text = String.format(format, nextProgram?.title ?: "")
            }
        } else {
            val adapter = RecommendationsAdapter(recommendationListener, currentSessionDataSource)
            recommendationsAdapter = adapter
            recommendationsList?.adapter = adapter
            recommendationsList?.addItemDecoration(SpacingItemDecoration(
                R.dimen.recommendations_list_horizontal_margin,
                R.dimen.recommendations_list_start_end_margin
            ))
            recommendationsAdapter?.submitList(this.relatedPrograms.value)
        }
    }

    /**
     * The ExoPlayer item carries the URI and guessed MIME type, and its tag is a Cast queue item
     * built from the same path, the title in the Cast title metadata key, and a live or buffered
     * stream type.
     */
    private fun createMediaItem(videoPath: String, videoTitle: String, isStreaming: Boolean): MediaItem {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC)
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", videoTitle)
        val media = MediaInfo.Builder(videoPath)
            .setStreamType(if (isStreaming) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(getMimeType(Uri.parse(videoPath)) ?: "")
            .setMetadata(metadata)
            .build()
        return MediaItem.Builder()
            .setUri(Uri.parse(videoPath))
            .setMimeType(getMimeType(Uri.parse(videoPath)))
            .setTag(MediaQueueItem.Builder(media).build())
            .build()
    }

    /**
     * Without a videoId argument (default "-1"), only the file extension is used. With a videoId,
     * ExoPlayer first infers an adaptive stream type and the extension is the fallback. For
     * example, a path ending in index.m3u8 gives the HLS type, while one ending in clip.mp4 falls
     * through to the extension and gives video/mp4. A path without an extension yields null.
     */
    private fun getMimeType(uri: Uri): String? {
        var mimeType: String? = null
        val videoId = arguments?.getString("videoId", "-1") ?: "-1"
        if (videoId == "-1") {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.encodedPath)
            mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        } else {
            // Stream type inferred by the player: 0 DASH, 1 SmoothStreaming, 2 HLS
            val streamMimeType = when (Util.inferContentType(uri)) {
                0 -> "application/dash+xml"
                1 -> "application/vnd.ms-sstr+xml"
                2 -> "application/x-mpegURL"
                else -> null
            }
            if (!streamMimeType.isNullOrEmpty()) {
                mimeType = streamMimeType
            }
            if (mimeType == null) {
                val extension = MimeTypeMap.getFileExtensionFromUrl(uri.encodedPath)
                mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
            }
        }
        return mimeType
    }

    /**
     * Enables onCreateOptionsMenu, which adds the cast button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Inflates the layout and fills the nullable view fields. Each overlay's children are searched
     * inside their own include, because four includes share the id
     * video_recommendations__container__view and a root-level search would return the first one.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment__video_viewer, container, false)
        view.findViewById<ConstraintLayout>(R.id.video_viewer__container__main)

        playerView = view.findViewById(R.id.video_viewer__video__player)
        timeBar = playerView?.findViewById(R.id.exo_progress)

        coverImage = view.findViewById(R.id.video_viewer__image__cover)

        toolbarLayout = view.findViewById(R.id.video_viewer_toolbar)
        loadingProgressBar = view.findViewById(R.id.loading_view)
        toolbarCloseImage = toolbarLayout?.findViewById(R.id.video_viewer_toolbar__image__close)
        pipButton = toolbarLayout?.findViewById(R.id.video_viewer__btn__pip)

        // The picture-in-picture button is shown only when the session enables it.
        val pipAvailable = currentSessionDataSource.isPictureInPictureEnabled()
        pipButton?.visibility = if (pipAvailable) View.VISIBLE else View.GONE
        toolbarTitle = toolbarLayout?.findViewById(R.id.toolbar__label__title)
        toolbar = toolbarLayout?.findViewById(R.id.video_viewer__toolbar)
        recommendationsImage = view.findViewById(R.id.exo_viewer__img__recommendations)
        view.findViewById<IndiTextView>(R.id.exo_viewer__label__recommendations)
        recommendationsContainer = view.findViewById(R.id.exo_viewer__container__recommendations)
        recommendationsLayout = view.findViewById(R.id.video_viewer__include__recommendations)
        nextProgramsLayout = view.findViewById(R.id.video_viewer__include__next_programs)
        noVideosLayout = view.findViewById(R.id.video_viewer__include__no_videos)
        repeatScreenLayout = view.findViewById(R.id.video_viewer__include__repeat_screen)

        recommendationsLayout?.let { recommendationsLayout ->
            pauseExitImage = recommendationsLayout.findViewById(R.id.pause_dialog__img__exit)
            recommendationsCardContainer =
                recommendationsLayout.findViewById(R.id.video_recommendations__container__view)
            recommendationsList =
                recommendationsLayout.findViewById(R.id.video_recommendations__list__videos)
            recommendationsCloseImage = recommendationsLayout.findViewById(R.id.video_recommendations__img__close_video)
            finishTitle = recommendationsLayout.findViewById(R.id.video_recommendations__label__finish_title)
            finishSubtitle = recommendationsLayout.findViewById(R.id.video_recommendations__label__finish_subtitle)
            recommendationsSubtitle =recommendationsLayout.findViewById(R.id.video_recommendations__label__subtitle)
            recommendationsTitle =recommendationsLayout.findViewById(R.id.video_recommendations__label__title)
            recommendationsVideosContainer = recommendationsLayout.findViewById(R.id.video_recommendations__container__videos)
        }

        nextProgramsLayout?.let { nextProgramsLayout ->
            nextProgramsView =
                nextProgramsLayout.findViewById(R.id.video_recommendations__container__view)
            nextProgramCloseImage =
                nextProgramsLayout.findViewById(R.id.next_program__img__program_close_video)
            nextProgramSubtitle =
                nextProgramsLayout.findViewById(R.id.next_program__label__program_subtitle)
            nextProgramImage = nextProgramsLayout.findViewById(R.id.next_program__img__programs)
            nextProgramDuration =
                nextProgramsLayout.findViewById(R.id.next_program__label__programs_duration)
            nextProgramContainer =
                nextProgramsLayout.findViewById(R.id.next_program__container__programs)
        }

        noVideosLayout?.let { noVideosLayout ->
            noVideosContainer =
                noVideosLayout.findViewById(R.id.video_recommendations__container__view)
            noVideosSubtitle =
                noVideosLayout.findViewById(R.id.no_videos__label__finished_no_data_subtitle)
            noVideosTitle =
                noVideosLayout.findViewById(R.id.no_videos__label__finished_no_data_title)
            discoverButton = noVideosLayout.findViewById(R.id.no_videos__btn__discover)
            noVideosCloseImage =
                noVideosLayout.findViewById(R.id.no_videos__img__no_data_close_video)
        }

        repeatScreenLayout?.let { repeatScreenLayout ->
            repeatContainer = repeatScreenLayout.findViewById(R.id.video_recommendations__container__view)
            repeatButton = repeatScreenLayout.findViewById(R.id.repeat_screen__btn__main)
            repeatCloseImage = repeatScreenLayout.findViewById(R.id.repeat_screen__img__close_button)
        }

        // The toolbar becomes the activity's action bar so the options menu and cast button appear
        // in it; its own title is hidden because toolbarTitle shows the class name.
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        return view
    }

    /**
     * In picture-in-picture the close button, title and player controls are hidden; leaving the
     * mode restores all three.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        arrayOf(toolbarCloseImage, toolbarTitle).forEach {
            it?.visibility = if (isInPictureInPictureMode) View.GONE else View.VISIBLE
        }
        playerView?.useController = !isInPictureInPictureMode
    }

    /**
     * Saved state wins over arguments for the class id, related list and start time. setupCast
     * runs before any player exists so the session listener is already in place. A downloaded
     * class plays from its path; a live stream with the live player enabled plays directly; any
     * other class is loaded through the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val videoId = savedInstanceState?.getString("currentVideo")
            ?: arguments?.getString("videoId", "-1")
            ?: "-1"
        val savedVideos = (savedInstanceState?.getSerializable("relatedVideos") as? VideoSummaryListBo)?.list
        // A saved list is used as it is; the arguments list, or an empty one, is copied into a
        // mutable list.
        val videos = savedVideos
            ?: ((arguments?.getSerializable("relatedVideos") as? VideoSummaryListBo)?.list ?: emptyList())
                .toMutableList()
        // getLong gives 0 for an absent key, so the start time is null only when both saved state
        // and arguments are missing.
        videoStartTime = if (savedInstanceState != null) {
            savedInstanceState.getLong("videoStartTime")
        } else {
            arguments?.getLong("videoStartTime")
        }
        relatedVideos.addAll(videos)
        setupCast()
        if (isDownloadedVideo.value) {
            val disciplineId = arguments?.getString("disciplineId") ?: ""
            // The discipline's sportId is mapped through SportActivityTypes. If it is unknown or
            // the discipline isn't found, the sportId argument is used, and otherwise an empty
            // string.
            val disciplineBo = videoViewModel.sessionDataSource.getDisciplineIds().firstOrNull {
                it.disciplineId == disciplineId
            }
            val sportActivityType = SportActivityTypes.fromCode(disciplineBo?.sportId ?: "")
            val sportId = if (sportActivityType !is SportActivityTypes.Unknown) {
                sportActivityType.value
            } else {
                arguments?.getString("sportId")
            } ?: ""
            videoViewModel.setDownloadedVideoData(
                sportId,
                arguments?.getString("videoId") ?: "",
                arguments?.getString("disciplineName") ?: "",
                arguments?.getString("trainerName") ?: "",
                arguments?.getString("videoCoverImageUrl") ?: "",
                arguments?.getInt("duration") ?: 0
            )

            // This path never sets trainingDetail, so detail-based analytics have nothing to read
            // for downloaded classes.
            setupPlayer(
                arguments?.getString("videoPath", "") ?: "",
                arguments?.getString("videoTitle", "") ?: "",
                arguments?.getString("videoCoverImageUrl", "") ?: ""
            )
        } else {
            context?.let { context ->
                    val isLivePlayerEnabled = arguments?.getBoolean("isLivePlayerEnabled", false)
                    if (isLivePlayerEnabled == true && currentIsStreaming == true) {
                        val coverImageUrl = arguments?.getString("videoCoverImageUrl", "")
                        val videoPath = arguments?.getString("videoPath", "")
                        val videoTitle = arguments?.getString("videoTitle", "")
                        eventDuration = arguments?.getLong("eventDuration", 0L)
                        // Both conditions already hold in this branch, so this always sets the
                        // flag true here and it is never set elsewhere.
                        hasEventAnalytics = isLivePlayerEnabled == true && currentIsStreaming == true
                        setupPlayer(
                            videoPath = videoPath ?: "",
                            videoTitle = videoTitle ?: "",
                            coverImageUrl = coverImageUrl ?: "",
                            isStreaming = isLivePlayerEnabled == true,
                            eventDuration = eventDuration ?: 0L,
                        )
                    } else {
                        // Observers are bound to viewLifecycleOwner and registered before the load
                        // starts, so the loading state and the detail result are not missed.
                        videoViewModel.loadingState.observe(
                            viewLifecycleOwner,
                            loadStateObserver
                        )
                        videoViewModel.nextVideoEvent.observe(
                            viewLifecycleOwner,
                            nextVideoObserver
                        )
                        videoViewModel.videoDetail.observe(viewLifecycleOwner, videoDetailObserver)
                        // The id is the saved current class if there is one, otherwise the
                        // argument, or "-1".
                        loadDownloadedVideoIfNeeded(context, videoId)
                    }
            }
        }
        toolbarCloseImage?.setOnClickListener { handleBack() }
        pipButton?.setOnClickListener { activity?.enterPictureInPictureMode() }
        // Registered with the view's context so remote commands reach onMessageReceived;
        // releaseResources removes it.
        Wearable.getMessageClient(view.context).addListener(this)

        playerView?.apply {

            // For live streams the unplayed and buffered parts share one semi-transparent color,
            // and the repeat overlay appears without animation.
            if (currentIsStreaming == true) {
                val color = context.getColor(R.color.light_gray_f9_transparent_50)
                timeBar?.setUnplayedColor(color)
                timeBar?.setBufferedColor(color)
                repeatScreenLayout?.setTransitionDuration(0)
            }
            // Sets control visibility listener
            setControllerVisibilityListener(controllerVisibilityListener)
            // Sets playback error message provider
            setErrorMessageProvider(ErrorMessageProvider())
            // Requests video focus
            requestFocus()
        }

        // Overlay containers consume clicks so they don't reach the player below
        recommendationsCardContainer?.setOnClickListener { }
        // Every close or exit control goes through handleBack, so all of them track exit, view and
        // watched events before finishing.
        pauseExitImage?.setOnClickListener { handleBack() }
        noVideosContainer?.setOnClickListener { }
        repeatContainer?.setOnClickListener { }
        nextProgramsView?.setOnClickListener { }
        nextProgramImage?.setOnClickListener {
            relatedVideos.firstOrNull()?.let { recommendationListener.onVideoSelected(it) }
        }
        // Tapping the small recommendations teaser runs the overlay to its end state.
        recommendationsContainer?.setOnClickListener { recommendationsLayout?.transitionToEnd() }
        // Discover goes straight to closePlayer, which tracks only the watched event, not the exit
        // or view events.
        discoverButton?.setOnClickListener { closePlayer() }
        // Repeat hides the overlay, then restarts the same class from position 0.
        repeatButton?.setOnClickListener {
            repeatScreenLayout?.transitionToStart()
            videoPlayer?.forwardingPlayer?.let {
                it.seekTo(0L)
                it.play()
            }
        }
        nextProgramCloseImage?.setOnClickListener { handleBack() }
        recommendationsCloseImage?.setOnClickListener { handleBack() }
        noVideosCloseImage?.setOnClickListener { handleBack() }
        repeatCloseImage?.setOnClickListener { handleBack() }

        // Recommendations are set up only for non-downloaded classes. Video and HowTo types get
        // the pause-style overlay on transition_01 with the related videos listed; other types go
        // through setupNextProgram.
        if (currentSessionDataSource.isRecommendationsEnabled() && !isDownloadedVideo.value) {
            if (currentTrainingType !is TrainingType.Video && currentTrainingType !is TrainingType.HowTo) {
                setupNextProgram()
            } else {
                recommendationsLayout?.setTransition(R.id.transition_01)
                showPauseLabels()
                if (currentSessionDataSource.hasBottomBar()) {
                    recommendationsVideosContainer?.let {
                        it.updatePadding(bottom = (Resources.getSystem().displayMetrics.heightPixels * 0.1846f).toInt())
                    }
                }
                // The teaser is hidden when there are no related videos, and its image comes from
                // the first one.
                recommendationsContainer?.visibility = if (relatedVideos.isEmpty()) View.GONE else View.VISIBLE
                recommendationsImage?.loadImage(relatedVideos.firstOrNull()?.squareImageUrl, imageLoader)
                val adapter = RecommendationsAdapter(recommendationListener, currentSessionDataSource)
                recommendationsAdapter = adapter
                recommendationsList?.adapter = adapter
                recommendationsList?.addItemDecoration(
                    SpacingItemDecoration(R.dimen.recommendations_list_horizontal_margin, R.dimen.recommendations_list_start_end_margin)
                )
                recommendationsAdapter?.submitList(relatedVideos)
            }
        }

        // Creates the analytics view model if needed
        analyticViewModelValue
        // Logged with the resolved class id, which is "-1" when neither saved state nor arguments
        // had one.
        AnalyticsHelper.onVideoShowed(videoId)
    }

    /**
     * The payload is decoded as UTF-8 and matched exactly; unknown commands are ignored. Skips
     * move 10,000 ms from the current position, play/pause toggles by the manager's isPlaying, and
     * stop finishes the activity without the tracking handleBack does.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        when (String(messageEvent.data, Charsets.UTF_8)) {
            "wear_key_video_controller_skip_forward" -> {
                videoPlayer?.forwardingPlayer?.let {
                    it.seekTo(it.currentPosition + 10000L)
                }
            }
            "wear_key_stop_training" -> {
                activity?.finish()
            }
            "wear_key_video_controller_play_and_pause" -> {
                videoPlayer?.let { player ->
                    if (player.isPlaying()) {
                        player.forwardingPlayer?.pause()
                    } else {
                        player.forwardingPlayer?.play()
                    }
                }
            }
            "wear_key_video_controller_skip_backward" -> {
                videoPlayer?.forwardingPlayer?.let {
                    it.seekTo(it.currentPosition - 10000L)
                }
            }
            else -> {}
        }
    }

    /**
     * Casting is attempted only off television devices, when Play services report success (0). A
     * failure to get the shared CastContext is printed and castContext stays null. Television
     * devices and devices without Play services get a generic error snackbar instead. Called again
     * for each in-place recommendation after resetPlayer removed the listener.
     */
    private fun setupCast() {
        val context = context ?: return

        val uiModeManager = this.context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        val isTelevision = uiModeManager != null &&
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        if (!isTelevision && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
            try {
                val sharedCastContext = CastContext.getSharedInstance(context)
                sharedCastContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
                castContext = sharedCastContext
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                view?.let {
                    val message = getString(R.string.error__unknown)
                    // Shown once the screen is in the window: the snackbar looks for its parent there.
                    it.post { SnackbarUtils.showMessage(it, message, null, null) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A downloaded class plays from its file; any other is loaded (videoDetailObserver plays it).
     * The observer lives as long as the view.
     */
    private fun loadDownloadedVideoIfNeeded(context: Context, classId: String) {
        val callback = VideoViewerFragmentLoadDownloadedVideoIfNeededCallback(this, context, classId)
        videoViewModel.classDownload(classId).observe(viewLifecycleOwner, ObserverAdapter { callback(it as ClassDownloadedBo?) })
    }

    /**
     * The loaded class: its detail is the one all analytics here read, the player streams it (HLS,
     * else MP4), and the watch starts its training.
     */
    private val videoDetailObserver: Observer<Resource<TrainingDetailVo>> = Observer { result ->
        if (result is Resource.Loading) return@Observer
        // Any finished result clears loading; a result without data leaves the player and the
        // detail unchanged.
        videoViewModel.loadingState.value = false
        val detail = result.data ?: return@Observer
        trainingDetail = detail
        // The HLS address is preferred, and the MP4 address is used when HLS is empty.
        setupPlayer(detail.videoHlsUrl.ifEmpty { detail.videoMp4Url }, detail.title, detail.landscapeImageUrl)
        // The view model receives the detail's fields to start the training on the watch; a null
        // duration is sent as 0.
        videoViewModel.startTrainingInWatchIfNeeded(
            detail.sportId, detail.id, detail.disciplineName, detail.trainer.name, detail.landscapeImageUrl, detail.duration ?: 0
        )
    }

    /** A downloaded class: played from the download cache by its address. */
    internal fun setupPlayer(videoMp4Url: String, urlVideo: String, urlImage: String, downloadedUrl: String) =
        setupPlayer(downloadedUrl.ifEmpty { videoMp4Url }, urlVideo, urlImage)

    /**
     * Tracks the watched event while the player still exists, so the watched percentage can be
     * read. It then releases the player and cast listener, ends an active wear session with a
     * forced player state, clears the current video and finishes the activity. With an active wear
     * session, trackVideoWatched sends nothing.
     */
    private fun closePlayer() {
        trackVideoWatched()
        videoPlayer?.release()
        castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        castContext = null
        videoPlayer = null
        val model = videoViewModel
        // The wear check goes through SessionHolder.session rather than the injected
        // sessionDataSource used elsewhere.
        val wearSessionDataSource = SessionHolder.session
        if (wearSessionDataSource.isWearSessionActive()) {
            SessionHolder.session.setWearSessionActive(false)
            model.sendPlayerState(forceUpdate = true)
        }
        currentSessionDataSource.clearCurrentVideo()
        activity?.finish()
    }

    /**
     * Same teardown as closePlayer without finishing or touching the wear session; it also clears
     * watchedVideoSaved and the stored progress, so the next class starts at 0 and can be saved.
     */
    private fun resetPlayer() {
        trackVideoWatched()
        videoPlayer?.release()
        castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        castContext = null
        videoPlayer = null
        watchedVideoSaved = false
        currentSessionDataSource.clearCurrentVideo()
        currentSessionDataSource.clearVideoProgress()
    }

    /**
     * Only on the live path, and only when arguments carry a parcelable event analytics object.
     */
    private fun trackEventExit() {
        if (hasEventAnalytics) {
            arguments?.getParcelable<EventAo>("eventAnalytics")?.let { eventAnalytics ->
                // Creates the analytics view model if needed
                analyticViewModelValue
                AnalyticsHelper.onEventPlayerClosed(eventAnalytics)
            }
        }
    }

    /**
     * Shows the player toolbar together with the player controls.
     */
    private val controllerVisibilityListener =
        StyledPlayerView.ControllerVisibilityListener { visibility ->
            toolbarLayout?.visibility = visibility
        }

    /**
     * The same view object as the other builders, plus whether the session is currently casting.
     */
    fun trackVideoView() {
        val isCasting = currentSessionDataSource.isCasting()
        analyticViewModelValue.createVideoViewAo(
            currentContentType,
            currentWorkoutId,
            trainingDetail,
            videoPlayer,
            isCasting
        )?.let { AnalyticsHelper.onVideoStarted(it) }
    }

    /**
     * Skipped while a wear session is active, when no detail is loaded, or when the detail can't
     * be mapped; a missing percentage is sent as 0. The end date is the start timestamp plus the
     * summary duration as a raw number: a start of 1,700,000,000,000 and a duration of 600 give
     * 1,700,000,000,600. No start time gives no dates.
     */
    fun trackVideoWatched() {
        if (!currentSessionDataSource.isWearSessionActive()) {
            val watchedPercentage = videoPlayer?.getWatchedPercentage()
            val detail = trainingDetail ?: return
            val videoSummaryAo = detail.toVideoSummaryAo(currentContentType, watchedPercentage ?: 0) ?: return
            // Creates the analytics view model if needed
            analyticViewModelValue
            val contentType = currentContentType
            val workoutId = currentWorkoutId
            val startTime = videoStartTime
            val duration = videoSummaryAo.duration
            val type = TrainingType.newInstanceByContent(contentType)
            var startDate: String? = null
            var endDate: String? = null
            if (startTime != null) {
                val startCalendar = Calendar.getInstance()
                startCalendar.timeInMillis = startTime
                startDate = DateFormats.formatDateTime(startCalendar)
                if (duration != null) {
                    val endCalendar = Calendar.getInstance()
                    endCalendar.timeInMillis = startTime + duration
                    endDate = DateFormats.formatDateTime(endCalendar)
                }
            }
            val userId = SessionHolder.session.getUserId()
            val videoWatchedAo = VideoWatchedAo(
                userId,
                startDate,
                endDate,
                videoSummaryAo.id,
                videoSummaryAo.sportId,
                videoSummaryAo.disciplineName,
                videoSummaryAo.intensity,
                videoSummaryAo.duration,
                videoSummaryAo.level,
                videoSummaryAo.trainer,
                videoSummaryAo.contentType,
                null,
                null,
                videoSummaryAo.watchedPercentage,
                type.getTypology(),
                if (type == TrainingType.Workout) workoutId else null,
                if (type == TrainingType.Challenge) workoutId else null,
            )
            AnalyticsHelper.onVideoWatched(videoWatchedAo)
        }
    }

    /**
     * Shared by both recommendation adapters, the next-program image and nextVideoObserver.
     */
    private val recommendationListener = object : RecommendationListener {
        // Formats a millisecond duration as mm:ss for the adapter.
        override fun onItemClicked(duration: Long): String {
            return formatDuration(duration)
        }

        // Video and HowTo classes are replaced in place. The overlay goes back, resetPlayer tracks
        // and tears down the old class, cast is re-registered and the new class is loaded, which
        // plays through videoDetailObserver. Any other type finishes the activity and returns a
        // deep link to its detail screen.
        override fun onVideoSelected(videoSummaryBo: VideoSummaryBo) {
            trackVideoView()
            val context = context ?: return
            // check if need to navigate to class details or play video
            when (currentTrainingType) {
                is TrainingType.Video, is TrainingType.HowTo -> {
                    recommendationsLayout?.transitionToStart()
                    resetPlayer()
                    setupCast()
                    loadDownloadedVideoIfNeeded(context, videoSummaryBo.id)
                    videoViewModel.updateCurrentVideo(currentTrainingType, videoSummaryBo.id)
                    // The class now playing is the one onVideoCompleted saves as watched.
                    arguments?.putString("videoId", videoSummaryBo.id)
                    arguments?.putString("videoTitle", videoSummaryBo.title)

                    showPauseLabels()

                    // Creates the analytics view model if needed
                    analyticViewModelValue
                    AnalyticsHelper.onVideoShowed(videoSummaryBo.id)
                    videoStartTime = System.currentTimeMillis()
                }

                else -> {
                    val deepLinkType = currentTrainingType.getDeepLinkByType()
                    // Built from the type's deep link segment and the class id; the calling
                    // activity gets it as the navigateTo extra of an OK result.
                    val deepLink = String.format("sampleapp://classDetails/%s/%s", deepLinkType, videoSummaryBo.id)
                    activity?.setResult(Activity.RESULT_OK, Intent().putExtra("navigateTo", deepLink))
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Provides the message shown when playback fails and tracks the error.
     */
    private inner class ErrorMessageProvider : com.google.android.exoplayer2.util.ErrorMessageProvider<PlaybackException> {

        /**
         * Every playback error logs a video error event with the current detail and player, then
         * returns the same generic localized message.
         */
        override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> {
            val defaultMessage = getString(R.string.view_player_error_generic)
            analyticViewModelValue.createVideoViewAo(
                currentContentType,
                currentWorkoutId,
                trainingDetail,
                videoPlayer,
                workoutUuid = workoutUuid.value,
                challengeUuid = challengeUuid.value,
                isConnectionFrozen = videoViewModel.isConnectionFrozen,
            )?.let { AnalyticsHelper.onVideoError(it) }
            return Pair(0, defaultMessage)
        }
    }

}
