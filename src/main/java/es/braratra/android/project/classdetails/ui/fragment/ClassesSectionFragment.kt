/*
 * Shows the days of a workout or challenge training as a list of day headers and class rows, with
 * a header that summarizes progress. The parent-scoped view model's trainingDetail LiveData is
 * observed through trainingDetailObserver, and renderWorkoutDays and renderChallengeDays turn that
 * detail into DayRow lists. renderDaysList then merges each DayRow list with the downloads flow,
 * works out availability and sequential locking, and submits the items to the TrainingDaysAdapter.
 * Row taps come back through dayActionsListener, which shows a lock dialog, starts the training
 * and refetches the detail, or forwards a PlayableContent event. onCreateView must fill the view
 * references before onViewCreated attaches the adapter that renderDaysList writes into.
 */
package es.braratra.android.project.classdetails.ui.fragment

import adapter.DayListItem
import adapter.TrainingDaysAdapter
import adapter.TrainingListener
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import binding.ClassesSectionBinding
import com.inditex.oyshotwu.R
import day.ClassDayItem
import ui.decoration.SpacingItemDecoration
import dialog.LockedClassDialog
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.classdetails.ui.viewModel.ClassDetailsAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.ClassesDetailsViewModel
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.DateFormats
import es.braratra.android.project.common.util.ZeroDefaults
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.ClassChallengeDayBo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.downloadservice.DownloadRequest
import es.braratra.android.project.sportclasses.ui.fragment.ClassDetailsDirection
import es.braratra.android.project.downloadservice.OyshoDownloadService
import factory.ViewModelFactory
import listener.ItemsListener
import model.DayRow
import model.VideoItem
import model.mapToWorkoutSummary
import player.PlayableContent
import session.SessionDataSource
import summary.WorkoutSummary
import java.util.Calendar
import javax.inject.Inject

class ClassesSectionFragment : BaseFragment<ClassesSectionBinding>(), ItemsListener,
    TrainingSelectionListener {

    /**
     * Scoped to the parent fragment when there is one, so fragments under the same parent share
     * this instance and its trainingDetail. It falls back to this fragment only when there is no
     * parent.
     */
    val viewModel: ClassesDetailsViewModel by lazy {
        ViewModelProvider(parentFragment ?: this, viewModelFactory).get(ClassesDetailsViewModel::class.java)
    }
    /**
     * A missing arguments bundle or a missing key becomes an empty string through orEmpty before
     * it reaches TrainingType.newInstance.
     */
    val trainingType: TrainingType by lazy {
        TrainingType.newInstance(
            arguments?.getString(
                "KEY_TRAINING_TYPE"
            ).orEmpty()
        )
    }
    /**
     * Holds an empty string when the argument is absent. It is sent as the workout or challenge id
     * in detail requests, analytics and PlayableContent.
     */
    val trainingId: String by lazy { arguments?.getString("KEY_ID").orEmpty() }

    /**
     * These three references are set in onCreateView and stay null until then, so every use goes
     * through a safe call and does nothing without a view.
     */
    var completedLayout: ConstraintLayout? = null
    var daysList: RecyclerView? = null
    var loadingView: LoadingProgressBar? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ClassesDetailsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<ClassDetailsAnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * The first access calls listener?.onViewModelCreated and then creates the model scoped to
     * this fragment, unlike viewModel, which is scoped to the parent. Later accesses return the
     * cached instance without calling the listener again.
     */
    val analyticsViewModel: ClassDetailsAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(ClassDetailsAnalyticsViewModel::class.java)
    }

    /**
     * These views are found inside completedLayout in onCreateView and written by renderTrainings.
     */
    var completedContainer: ConstraintLayout? = null
    var completedTitle: TextView? = null
    var completedCounter: TextView? = null
    var completedSeekBar: SeekBar? = null

    /**
     * This observer is built with a reference to this fragment and registered on trainingDetail in
     * onViewCreated.
     */
    val trainingDetailObserver = ClassesSectionTrainingDetailObserver(this)

    /**
     * Holds the downloads LiveData from the last renderDaysList call so its observers can be
     * removed first. Without this, every earlier observer would keep submitting the list it
     * captured on each emission, and whichever ran last would win.
     */
    private var daysDownloadsLiveData: LiveData<*>? = null

    /**
     * The adapter calls this listener for row actions. The watched-video, view-all, favorite and
     * download callbacks do nothing here.
     */
    private val dayActionsListener = object : TrainingListener {
        override fun onWatchedVideoClick(video: WatchedVideoSummaryBo) {
        }

        // A blocked summary only shows the lock dialog. Otherwise the app navigates to the detail
        // screen of that single class, using the Video type code whatever this training's type is.
        override fun onItemClick(workoutSummary: WorkoutSummary) {
            if (workoutSummary.isBlocked) {
                LockedClassDialog().show(childFragmentManager, null)
            } else {
                val disciplineId =
                    if (trainingType is TrainingType.Workout) trainingId else null
                val challengeId =
                    if (trainingType is TrainingType.Challenge) trainingId else null

                val controller: NavController = this@ClassesSectionFragment.findNavController()
                controller.navigateSafe(ClassDetailsDirection(workoutSummary.id, TrainingType.Video.code))
            }
        }

        override fun onAddToPlaylistClick(workoutSummary: WorkoutSummary) {
            EditFromPlaylistBottomSheetFragment.newInstance(
                workoutSummary.id,
                workoutSummary.type.code,
                workoutSummary.playlistIds
            ).show(childFragmentManager, null)
        }

        // The branches are checked in order. While a Workout or Challenge training has no
        // startedAt, which also holds when trainingDetail has no value yet, a tap on an unblocked
        // class starts the training and refetches the detail with the flag set to true, and no
        // play event is sent. Otherwise a blocked class shows the dialog, and an unblocked one
        // plays only if it has no availableDate or that date has been reached.
        override fun onPlayClick(workoutSummary: WorkoutSummary) {
            when {
                trainingType == TrainingType.Workout &&
                    viewModel.trainingDetail.value?.startedAt == null -> {
                    if (workoutSummary.isBlocked) {
                        LockedClassDialog().show(childFragmentManager, null)
                    } else {
                        onItemStarted(workoutSummary)
                        viewModel.getWorkoutTrainingDetail(trainingId, true)
                    }
                }
                trainingType == TrainingType.Challenge &&
                    viewModel.trainingDetail.value?.startedAt == null -> {
                    if (workoutSummary.isBlocked) {
                        LockedClassDialog().show(childFragmentManager, null)
                    } else {
                        onItemStarted(workoutSummary)
                        viewModel.getChallengeTrainingDetail(trainingId, true)
                    }
                }
                // This branch is reached when the training has already started, or when the type
                // is neither Workout nor Challenge.
                workoutSummary.isBlocked -> {
                    LockedClassDialog().show(childFragmentManager, null)
                }
                else -> {
                    val availableDate = workoutSummary.availableDate
                    // Calendar values are compared with compareTo. For example, an availableDate
                    // set for tomorrow makes the tap do nothing at all, with no dialog shown.
                    if (availableDate == null || Calendar.getInstance() >= availableDate) {
                        // The class start is recorded on the session before the play event is
                        // forwarded.
                        sessionDataSource.onClassStarted()
                        // workoutId is set only for Workout trainings and challengeId only for
                        // Challenge trainings, and the other stays null. The duration passes
                        // through ZeroDefaults.intOrZero. The content counts as downloaded
                        // whenever the summary carries a non-null download.
                        BaseFragment.forwardEvent(
                            this@ClassesSectionFragment,
                            PlayableContent(
                                videoId = workoutSummary.id,
                                workoutId = trainingId.takeIf { trainingType is TrainingType.Workout },
                                challengeId = trainingId.takeIf { trainingType is TrainingType.Challenge },
                                contentType = workoutSummary.category,
                                videoTitle = workoutSummary.title,
                                trainerName = workoutSummary.trainer,
                                disciplineName = workoutSummary.disciplineName,
                                videoCoverImageUrl = workoutSummary.imageUrl,
                                duration = ZeroDefaults.intOrZero(workoutSummary.duration),
                                trainingType = trainingType,
                                isDownloadedVideo = workoutSummary.download != null
                            )
                        )
                    }
                }
            }
        }

        override fun onViewAllClick() {
        }

        override fun onFavoriteClick(itemId: String) {
        }

        override fun onDownloadClick(id: String) {
        }
    }

    override fun onImageLoadFailed(item: Any?) {
    }

    /**
     * Starts the training session and tracks analytics for the training. Reading
     * analyticsViewModel here can be what creates it, if onResume has not run yet.
     */
    private fun onItemStarted(workoutSummary: WorkoutSummary) {
        sessionDataSource.startTrainingSession()
        analyticsViewModel.trackAnalyticsForTraining(trainingType, trainingId)
    }

    /**
     * Inflates the layout and checks the required views in a fixed order: the completed include,
     * then its counter, title and seekbar, then the days list and loading view in the root.
     * missingId and missingChildId always hold the id being checked, so the first missing view is
     * the one named. For example, if the counter exists but the title does not, the exception
     * names the title id, resolved through the include's resources.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ClassesSectionBinding {
        val view = inflater.inflate(R.layout.fragment_classes_section, parent, false)
        var missingId = R.id.classes_section__include__classes_completed
        val completedView = ViewBindings.findChildViewById<View>(view, R.id.classes_section__include__classes_completed)
        if (completedView != null) {
            var missingChildId = R.id.classes_completed__label__counter
            if ((ViewBindings.findChildViewById<TextView>(completedView, R.id.classes_completed__label__counter)) != null) {
                missingChildId = R.id.classes_completed__label__title
                if ((ViewBindings.findChildViewById<TextView>(completedView, R.id.classes_completed__label__title)) != null) {
                    missingChildId = R.id.classes_completed__seekbar__main
                    if ((ViewBindings.findChildViewById<SeekBar>(completedView, R.id.classes_completed__seekbar__main)) != null) {
                        missingId = R.id.classes_section__list__days
                        if ((ViewBindings.findChildViewById<RecyclerView>(view, R.id.classes_section__list__days)) != null) {
                            missingId = R.id.loading_view
                            if ((ViewBindings.findChildViewById<LoadingProgressBar>(view, R.id.loading_view)) != null) {
                                // The root view is cast to ConstraintLayout, so a root of any
                                // other type throws ClassCastException.
                                return ClassesSectionBinding(view as ConstraintLayout)
                            }
                        }
                        // Reached when the days list or the loading view is missing. missingId
                        // holds whichever of the two failed.
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(missingId)
                        )
                    }
                }
            }
            // Reached when any of the three children inside the completed include is missing.
            throw NullPointerException(
                "Missing required view with ID: " + completedView.resources.getResourceName(missingChildId)
            )
        }
        // Reached only when the include itself is absent, while missingId still holds the
        // include's id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Detaches the adapter from the list, after which renderDaysList finds no adapter and submits
     * nothing.
     */
    override fun clearBindings() {
        daysList?.adapter = null
    }

    /**
     * Gives BaseFragment the parent-scoped view model.
     */
    override fun getFragmentViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Called back from the playlist sheet. It rebuilds the detail, replacing playlistIds on every
     * video whose id equals videoId in every day, so a class that appears on two days is updated
     * on both. Workout days take precedence, and challenge days are updated only when there are no
     * workout days. The new value goes out through postValue, so observers receive it
     * asynchronously.
     */
    override fun onPlaylistsUpdated(videoId: String?, playlistIds: ArrayList<String>?) {
        // A null list returns before anything changes, including the downloaded-filter flag below.
        playlistIds ?: return
        val model = viewModel
        val detail = model.trainingDetail.value
        val workoutDays = detail?.workoutDays
        val challengeDays = detail?.challengeDays
        val detailLiveData = model.trainingDetail
        // A non-empty workoutDays can only come from a non-null detail, which lets detail.copy be
        // called without a null check.
        if (!workoutDays.isNullOrEmpty()) {
            val updatedState = detail.copy(
                workoutDays = workoutDays.map { day ->
                    day.copy(videos = day.videos.map { video ->
                        if (video.id == videoId) video.copy(playlistIds = playlistIds) else video
                    })
                }
            )
            detailLiveData.postValue(updatedState)
        } else if (!challengeDays.isNullOrEmpty()) {
            val updatedState = detail.copy(
                challengeDays = challengeDays.map { day ->
                    day.copy(videos = day.videos.map { video ->
                        if (video.id == videoId) video.copy(playlistIds = playlistIds) else video
                    })
                }
            )
            detailLiveData.postValue(updatedState)
        }
        // This is set whenever playlistIds is non-null, even when the detail had no days and
        // nothing was posted.
        sessionDataSource.setShouldBeFilteredByDownloaded(true)
    }

    /**
     * Copies each challenge day and its videos into DayRow and VideoItem values. The planning date
     * and time are kept so renderDaysList can hold a day back until its date. downloadProgress
     * starts as null and is filled from the downloads there, and mainLanguage is null.
     */
    private fun renderChallengeDays(listDayChallenge: List<ClassChallengeDayBo>) {
        val listDays = ArrayList<DayRow>()
        listDayChallenge.forEach { dayChallenge ->
            val list = ArrayList<VideoItem>()
            dayChallenge.videos.forEach { video ->
                list.add(
                    VideoItem(
                        id = video.id,
                        disciplineName = video.disciplineName,
                        disciplineId = video.disciplineId,
                        category = video.category,
                        sportId = video.sportId,
                        title = video.title,
                        featured = video.featured,
                        level = video.level,
                        intensity = video.intensity,
                        hashtags = video.hashtags,
                        duration = video.duration,
                        trainer = video.trainer,
                        squareImageUrl = video.squareImageUrl,
                        landscapeImageUrl = video.landscapeImageUrl,
                        watchingDate = video.watchingDate,
                        playlistIds = video.playlistIds,
                        planningTime = video.planningTime,
                        downloadProgress = null,
                        mainLanguage = null
                    )
                )
            }
            listDays.add(
                DayRow(
                    description = dayChallenge.description,
                    time = dayChallenge.planningDate,
                    date = dayChallenge.planningDateCalendar,
                    watchedVideos = dayChallenge.numWatchedVideos,
                    videos = list
                )
            )
        }
        // False hides the playlist button on challenge rows.
        renderDaysList(listDays, false)
    }

    /** Maps the workout or challenge days of the detail into day rows and renders them */
    fun renderWorkoutDays(detail: TrainingDetailVo) {
        // When both lists are present, only the workout days are rendered. A non-null but empty
        // workoutDays renders an empty list and still ignores the challenge days.
        if (detail.workoutDays != null || detail.challengeDays != null) {
            val workoutDays = detail.workoutDays
            val challengeDays = detail.challengeDays
            if (workoutDays != null) {
                val listDays = ArrayList<DayRow>()
                workoutDays.forEach { day ->
                    val list = ArrayList<VideoItem>()
                    day.videos.forEach { video ->
                        list.add(
                            VideoItem(
                                id = video.id,
                                disciplineName = video.disciplineName,
                                disciplineId = video.disciplineId,
                                category = video.category,
                                sportId = video.sportId.code,
                                title = video.title,
                                featured = video.featured,
                                level = video.level,
                                intensity = video.intensity,
                                hashtags = video.hashtags,
                                duration = video.duration,
                                trainer = video.trainer,
                                squareImageUrl = video.squareImageUrl,
                                landscapeImageUrl = video.landscapeImageUrl,
                                watchingDate = video.watchingDate,
                                playlistIds = video.playlistIds,
                                planningTime = null,
                                downloadProgress = null,
                                mainLanguage = video.mainLanguage
                            )
                        )
                    }
                    // Workout days carry no date or time, so renderDaysList never treats them as
                    // unavailable and builds no date label for them.
                    listDays.add(
                        DayRow(
                            description = day.description,
                            time = null,
                            date = null,
                            watchedVideos = day.numWatchedVideos,
                            videos = list
                        )
                    )
                }
                // True shows the playlist button on workout rows.
                renderDaysList(listDays, true)
            } else if (challengeDays != null) {
                renderChallengeDays(challengeDays)
            }
        }
    }

    /**
     * Hides the progress header when the detail has neither kind of day. Otherwise the header
     * shows the start date or the not-started text, and a watched/total counter summed over both
     * lists. For example, days with 2 of 3 and 0 of 2 watched give "2/5", a seekbar max of 5 and a
     * progress of 2.
     */
    fun renderTrainings(detail: TrainingDetailVo) {
        if (detail.workoutDays == null && detail.challengeDays == null) {
            completedContainer?.visibility = View.GONE
        } else {
            val startedAt = detail.startedAt
            completedTitle?.let { title ->
                val text: CharSequence? = if (startedAt != null) {
                    // Fills the localized pattern with the start day formatted by
                    // DateFormats.formatDay.
                    String.format(
                        localizableManager.getString(R.string.ot_you_started_on).toString(),
                        DateFormats.formatDay(startedAt)
                    )
                } else {
                    localizableManager.getString(R.string.ot_without_starting)
                }
                title.text = text
            }
            var watchedVideos = 0
            var totalVideos = 0
            detail.workoutDays?.forEach { day ->
                watchedVideos += day.numWatchedVideos
                totalVideos += day.videos.size
            }
            detail.challengeDays?.forEach { day ->
                watchedVideos += day.numWatchedVideos
                totalVideos += day.videos.size
            }
            val counterText = "$watchedVideos/$totalVideos"
            completedCounter?.text = counterText
            completedSeekBar?.max = totalVideos
            completedSeekBar?.progress = watchedVideos
            // The seekbar is disabled so it only shows progress and cannot be dragged.
            completedSeekBar?.isEnabled = false
            completedContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Swaps in a fresh downloads observer tied to the view lifecycle, so it must be called only
     * while a view exists. On each emission it rebuilds every day from the captured days, so
     * download progress and sequential locking are recomputed whenever downloads change.
     */
    fun renderDaysList(days: ArrayList<DayRow>, isPlaylistButtonVisible: Boolean) {
        daysDownloadsLiveData?.removeObservers(viewLifecycleOwner)
        val downloadsLiveData = viewModel.downloads().asLiveData()
        daysDownloadsLiveData = downloadsLiveData
        downloadsLiveData.observe(viewLifecycleOwner) { downloads ->
            val downloadList = ArrayList<ClassDayItem>()
            // Read again on every emission, so a change to the setting takes effect at the next
            // downloads update.
            val isSequential = sessionDataSource.isSequentialProgressEnabled()
            // This value carries across days. Once a day holds the current class or starts locked,
            // every later day starts with its classes locked.
            var pendingFound = false
            // Once a non-last day is incomplete, every later day is blocked in sequential mode.
            var previousDayIncomplete = false

            days.forEachIndexed { index, day ->
                val dayNumber = index + 1
                // An empty description becomes null.
                val description = day.description.takeIf { it.isNotEmpty() }
                val videos = ArrayList<VideoItem>()
                for (video in day.videos) {
                    // A matching download's progress overrides the row's own progress. Without a
                    // match, the row's value is used, or 0 when it is null.
                    val download = downloads.firstOrNull { it.id == video.id }
                    val downloadProgress = if (download != null) {
                        download.downloadProgress
                    } else {
                        video.downloadProgress ?: 0
                    }
                    videos.add(video.copy(downloadProgress = downloadProgress))
                }
                // A day with no videos is never completed. For example, 3 of 3 watched is
                // completed, while 0 of 0 is not.
                val isCompleted = day.watchedVideos == day.videos.size && day.watchedVideos > 0
                val date = day.date
                // A day is unavailable only while the current time is before its date. Days with a
                // null date are always available.
                val isUnavailable = date != null && Calendar.getInstance() < date
                // The label is built whenever there is a date, but the header receives it only
                // when the day is unavailable.
                val availableLabel = if (date != null) {
                    String.format(
                        localizableManager.getString(R.string.ot_available_on).toString(),
                        DateFormats.formatDay(date)
                    )
                } else {
                    null
                }

                // In non-sequential mode every video maps with the Video type, and the flag is
                // false, so pendingFound never changes.
                val summaries: Pair<List<WorkoutSummary>, Boolean> =
                    Pair(videos.map { mapToWorkoutSummary(it, trainingType = TrainingType.Video) }, false)
                        .takeIf { !isSequential }
                        ?: run {
                            // The first pending class is marked as current and the following ones are locked
                            var locked = pendingFound
                            // A video is marked current only when it is not locked and has an
                            // empty watchingDate. It also needs to be pending: the next video in
                            // the same day must be unwatched, unless a later day has videos, in
                            // which case that day's last video decides instead. For example, in
                            // [watched, unwatched, unwatched] on the final day, the second video
                            // is current and the third is locked. The last video of the last day
                            // is never current.
                            val sequentialSummaries = ArrayList<WorkoutSummary>()
                            videos.forEachIndexed { videoIndex, video ->
                                val isCurrent = if (locked) {
                                    false
                                } else if (video.watchingDate.isEmpty()) {
                                    var pending = videoIndex < videos.size - 1 &&
                                        videos[videoIndex + 1].watchingDate.isEmpty()
                                    if (index < days.size - 1) {
                                        val nextDay = days.withIndex().firstOrNull { (dayIndex, otherDay) ->
                                            dayIndex > index && otherDay.videos.isNotEmpty()
                                        }
                                        if (nextDay != null) {
                                            pending = nextDay.value.videos.last().watchingDate.isEmpty()
                                        }
                                    }
                                    pending
                                } else {
                                    false
                                }
                                // locked still reflects the state before this video, so the
                                // current video itself is passed as unlocked, and only the videos
                                // after it are locked.
                                val summary = mapToWorkoutSummary(video, isCurrent, locked)
                                if (isCurrent) {
                                    locked = true
                                }
                                sequentialSummaries.add(summary)
                            }
                            // The flag is true when the day started locked or contained the
                            // current class.
                            Pair(sequentialSummaries, locked)
                        }

                // Built from the localized day string and a 1-based number, so index 2 gives day
                // 3.
                val dayTitle = getString(R.string.day) + " " + dayNumber
                // A day is blocked only in sequential mode, and only after an earlier incomplete
                // day.
                val isBlocked = previousDayIncomplete.takeIf { isSequential } ?: false
                downloadList.add(
                    ClassDayItem(
                        dayTitle,
                        description,
                        summaries.first,
                        isUnavailable,
                        availableLabel,
                        isBlocked
                    )
                )
                if (summaries.second) {
                    pendingFound = true
                }
                // Once set, this stays true. For example, days with 2/3, 3/3 and 0/2 watched leave
                // the first day open and block the second and third.
                if (!previousDayIncomplete) {
                    previousDayIncomplete = !isCompleted && index < days.size - 1
                }
            }

            // When no TrainingDaysAdapter is attached, before onViewCreated or after
            // clearBindings, the computed days are discarded.
            val adapter = daysList?.adapter as? TrainingDaysAdapter
            if (adapter != null) {
                val items = ArrayList<DayListItem>()
                for (dayItem in downloadList) {
                    // Each day gets one header, whose label is passed only when the day is
                    // unavailable.
                    items.add(
                        DayListItem.Header(
                            dayItem.title,
                            dayItem.description,
                            if (dayItem.isUnavailable) dayItem.availableLabel else null,
                            dayItem.isUnavailable,
                            dayItem.isBlocked
                        )
                    )
                    // An unavailable day shows only its header, with no class rows.
                    if (!dayItem.isUnavailable) {
                        // On tablets a day becomes one grid item that holds all its summaries.
                        // Each summary is marked as a grid item and takes the day's blocked flag,
                        // and continue skips the phone rows.
                        if (adapter.isTablet) {
                            items.add(
                                DayListItem.VideoGrid(
                                    dayItem.summaries.map {
                                        it.copy(isBlocked = dayItem.isBlocked, isGridItem = true)
                                    },
                                    isPlaylistButtonVisible
                                )
                            )
                            continue
                        }
                        items.addAll(
                            dayItem.summaries.map {
                                // On phones each class is its own row. Its isBlocked is replaced
                                // by the day's flag, whatever mapToWorkoutSummary set.
                                DayListItem.Video(it.copy(isBlocked = dayItem.isBlocked), isPlaylistButtonVisible)
                            }
                        )
                    }
                }
                adapter.submitList(items)
            }
        }
    }

    /**
     * The bitmap is saved only when both values are present and the fragment still has a context.
     * The item is cast to DownloadRequest, so any other type throws ClassCastException.
     */
    override fun onImageLoaded(bitmap: Bitmap?, item: Any?) {
        if (bitmap != null && item != null) {
            context?.let {
                OyshoDownloadService.saveClassImage(it, bitmap, item as DownloadRequest)
            }
        }
    }

    /**
     * Inflates the layout and caches the view references. The completed header's views are looked
     * up inside the include, not in the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View? = inflater.inflate(R.layout.fragment_classes_section, container, false)
        if (view != null) {
            completedLayout = view.findViewById(R.id.classes_section__include__classes_completed)
            daysList = view.findViewById(R.id.classes_section__list__days)
            loadingView = view.findViewById(R.id.loading_view)

            completedLayout?.apply {
                completedContainer = findViewById(R.id.classes_completed__container__parent)
                completedTitle = findViewById(R.id.classes_completed__label__title)
                completedCounter = findViewById(R.id.classes_completed__label__counter)
                completedSeekBar = findViewById(R.id.classes_completed__seekbar__main)
            }
        }
        // The !! throws if inflation returned null.
        return view!!
    }

    /**
     * Reading analyticsViewModel creates it on the first resume, which also fires the listener
     * callback. The screen is tracked on every resume.
     */
    override fun onResume() {
        super.onResume()
        // Creates the analytics view model if it does not exist yet
        analyticsViewModel
        AnalyticsHelper.trackClassesSectionScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        // LiveData delivers values only once that lifecycle has started, which is after the
        // adapter below has been attached.
        viewModel.trainingDetail.observe(viewLifecycleOwner, trainingDetailObserver)

        // The adapter built here is the one renderDaysList submits to. The decoration adds the
        // vertical spacing between days.
        daysList?.run {
            adapter = TrainingDaysAdapter(
                dayActionsListener,
                sessionDataSource,
                isLargeDevice
            )
            addItemDecoration(
                SpacingItemDecoration(R.dimen.session_section_vertical_day_space)
            )
        }
    }

}
