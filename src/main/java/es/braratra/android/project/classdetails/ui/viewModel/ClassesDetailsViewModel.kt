/*
 * A view model for a training class detail screen, which exposes its state through LiveData. Most
 * request methods launch on the IO dispatcher and call one injected use case. They then either
 * post its result or turn its flow into LiveData and hand it to a CoroutineLiveData holder that
 * the screen observes. requestClassDetails chains two flows through ClassDetailsFlowCollector, so
 * related items are collected only after the details succeed. getTrainingDetail remembers its
 * training type and application context, so retry and enrol-then-reload can repeat the load later.
 * The companion holds pure helpers that count videos and check a challenge's first planning date.
 */
package es.braratra.android.project.classdetails.ui.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ExoPlayer
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.classdetails.domain.GetAllDownloadsUseCase
import es.braratra.android.project.classdetails.domain.GetClassDownloadUseCase
import es.braratra.android.project.classdetails.domain.GetVideoDetailsWithPathUseCase
import es.braratra.android.project.classdetails.domain.SetChallengeEnrolledUseCase
import es.braratra.android.project.classdetails.domain.SetWorkoutEnrolledUseCase
import es.braratra.android.project.commonfeatures.usecases.DeleteClassItemUseCase
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.ObservableClassDownloadUseCase
import es.braratra.android.project.commonfeatures.usecases.GetRelatedItemsUseCase
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.model.classDetails.ClassChallengeDayBo
import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import details.ClassDetailsResult
import classdownload.ClassDownloadResult
import actions.FlashTrainActions
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import media.MediaManager
import related.RelatedItemsResult
import session.SessionDataSource
import challenge.ChallengeTarget
import java.util.Calendar

class ClassesDetailsViewModel(
    private val getVideoDetailsUseCase: GetVideoDetailsUseCase,
    private val getObservableClassDownloadUseCase: ObservableClassDownloadUseCase,
    private val getClassDownloadUseCase: GetClassDownloadUseCase,
    private val getAllDownloadsUseCase: GetAllDownloadsUseCase,
    private val deleteClassItemUseCase: DeleteClassItemUseCase,
    private val setWorkoutEnrolledUseCase: SetWorkoutEnrolledUseCase,
    private val setChallengeEnrolledUseCase: SetChallengeEnrolledUseCase,
    private val getVideoDetailsWithPathUseCase: GetVideoDetailsWithPathUseCase,
    private val getProductListUseCase: GetProductListUseCase,
    private val getRelatedItemsUseCase: GetRelatedItemsUseCase,
    private val mediaManager: MediaManager,
    private val dispatchers: CoroutineDispatchers,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel(), FlashTrainActions {

    /**
     * Read by getVideoSummaries and getWorkoutSummaries, which both return empty lists while it is
     * null.
     */
    var classDetails: ClassDetailsResult? = null
    var selectedIndex = 0
    var player: ExoPlayer? = null

    private val selectedVideoId = MutableLiveData<String>()

    /**
     * Hands out the mutable holder itself, so callers can both observe and set the selected id.
     */
    fun getSelectedVideoId(): MutableLiveData<String> {
        return selectedVideoId
    }

    /**
     * Returns the same instance that the constructor uses to override sessionDataSource.
     */
    override fun provideSessionDataSource(): SessionDataSource {
        return sessionDataSource
    }

    /**
     * Set to Loading by requestClassDetails, and to an Error with null data by
     * ClassDetailsFlowCollector when the details fail.
     */
    val classDetailsResult = MutableLiveData<Resource<ClassDetailsResult>>()
    val deleteResult = MutableLiveData<Resource<Boolean>>()
    /**
     * These holders receive, through setSource, the LiveData built from the enrolment, video path
     * and product flows in the request methods below.
     */
    val workoutEnrolledState =
        CoroutineLiveData<Event<Resource<WorkoutBo>>>(dispatchers)
    val challengeEnrolledState =
        CoroutineLiveData<Event<Resource<ChallengeBo>>>(dispatchers)
    val videoPathState =
        CoroutineLiveData<Resource<VideoBo?>>(dispatchers)
    val productListState =
        CoroutineLiveData<Resource<List<ProductVo>>>(dispatchers)

    val classDownloadResult = MutableLiveData<ClassDownloadResult>()
    val classSummaryResult = MutableLiveData<RelatedItemsResult>()
    val classDetailsLiveData = MutableLiveData<ClassDetailsResult>()

    /**
     * Adapts each challenge summary to VideoSummaryBo, filling the fields a challenge summary
     * lacks with empty strings, empty lists, 0 or false. The result is empty when classDetails,
     * its related items or the challenge list is null.
     */
    fun getVideoSummaries(): List<VideoSummaryBo> {
        val challenges = classDetails?.relatedItems?.challengeSummaries ?: return emptyList()
        return challenges.map {
            VideoSummaryBo(
                it.id,
                "",
                "",
                it.disciplineName,
                it.disciplineId,
                it.title,
                false,
                it.level,
                it.intensity,
                emptyList(),
                0,
                it.trainer,
                it.squareImageUrl,
                it.landscapeImageUrl,
                emptyList(),
                "",
                "",
                "",
                "",
                "",
            )
        }
    }

    /**
     * Uses the same mapping as for challenges, except that sportId and featured come from the
     * workout summary instead of blanks.
     */
    fun getWorkoutSummaries(): List<VideoSummaryBo> {
        val workouts = classDetails?.relatedItems?.workoutSummaries ?: return emptyList()
        return workouts.map {
            VideoSummaryBo(
                it.id,
                "",
                it.sportId,
                it.disciplineName,
                it.disciplineId,
                it.title,
                it.featured,
                it.level,
                it.intensity,
                emptyList(),
                0,
                it.trainer,
                it.squareImageUrl,
                it.landscapeImageUrl,
                emptyList(),
                "",
                "",
                "",
                "",
                "",
            )
        }
    }

    fun requestVideoPath(videoId: String) {
        viewModelScope.launch(dispatchers.io) {
            // Turns the use case's flow into LiveData using this coroutine's context, which
            // includes the IO dispatcher. The same pattern serves the product list and both
            // enrolment setters.
            getVideoDetailsWithPathUseCase(videoId).asLiveData(coroutineContext).also {
                videoPathState.setSource(it)
            }
        }
    }

    fun requestClassDetails(context: Context?, videoId: String, type: TrainingType?) {
        // The screen sees Loading at once, before either use case is called.
        classDetailsResult.postValue(Resource.Loading(null))

        viewModelScope.launch(dispatchers.io) {
            // Each async is awaited right away, so the details flow and the related flow are
            // obtained one after the other. A null type becomes Unknown for the details call only,
            // and the context must be non-null because of the !! operator.
            val detailsFlow = async { getVideoDetailsUseCase(type ?: TrainingType.Unknown, videoId, context!!) }.await()
            val similarFlow = async { getRelatedItemsUseCase(videoId, type) }.await()
            // Only the details flow is collected here. The collector collects the related flow on
            // each Success, so related items are never requested after an error or while loading.
            detailsFlow.collect(
                ClassDetailsFlowCollector(
                    similarFlow,
                    this@ClassesDetailsViewModel
                )
            )
        }
    }

    fun requestProductList(context: Context?, index: Int, productCategory: String) {
        viewModelScope.launch(dispatchers.io) {
            // index and productCategory go straight to the use case, and context must be non-null.
            getProductListUseCase(index, productCategory, context!!).asLiveData(coroutineContext).also {
                productListState.setSource(it)
            }
        }
    }

    fun setWorkoutEnrolled(workoutId: String, enroled: Boolean) {
        viewModelScope.launch(dispatchers.io) {
            setWorkoutEnrolledUseCase(workoutId, enroled).asLiveData(coroutineContext).also {
                workoutEnrolledState.setSource(it)
            }
        }
    }

    fun setChallengeEnrolled(challengeId: String, enroled: Boolean) {
        viewModelScope.launch(dispatchers.io) {
            setChallengeEnrolledUseCase(challengeId, enroled).asLiveData(coroutineContext).also {
                challengeEnrolledState.setSource(it)
            }
        }
    }

    /**
     * Forwards the FlashTrainActions target change to updateTarget with the same arguments.
     */
    override fun onTargetChanged(target: ChallengeTarget, enroled: Boolean) {
        updateTarget(target, enroled)
    }

    fun deleteClassItem(itemId: String) {

        viewModelScope.launch(dispatchers.io) {
            // Both values are posted from the IO thread. postValue keeps only the latest pending
            // value, so an observer may never see Loading if the delete returns quickly.
            deleteResult.postValue(Resource.Loading(null))
            val result = deleteClassItemUseCase(itemId)
            deleteResult.postValue(result)
        }
    }

    fun getClassDownload(videoId: String) {
        viewModelScope.launch(dispatchers.io) {
            // Posts the use case's single result, with no Loading state before it.
            val result = getClassDownloadUseCase(videoId)
            classDownloadResult.postValue(result)
        }
    }

    // - - - The detail screen's state

    val trainingDetail = MutableLiveData<TrainingDetailVo>()
    val trainingDetailError = MutableLiveData<Event<String>>()
    val downloadAction = EventAction<TrainingDetailVo>()
    val favoriteAction = EventAction<TrainingDetailVo>()
    /**
     * Exposes the injected observable download use case under a second name.
     */
    val classDownloadUseCase: ObservableClassDownloadUseCase get() = getObservableClassDownloadUseCase
    var observableClassDownloadUseCase: Job? = null
    /**
     * getTrainingDetail writes both fields together, and retryTrainingDetail and enrolAndReload
     * read them. Only the application context is stored.
     */
    private var lastTrainingType: TrainingType? = null
    private var lastContext: Context? = null

    /** Loads the detail of [sportId] as [trainingType]; trainingDetail or trainingDetailError gets the result. */
    fun getTrainingDetail(context: Context, sportId: String, trainingType: TrainingType) {
        // Stored before launching, so a later retry or reload can repeat this request.
        lastTrainingType = trainingType
        lastContext = context.applicationContext
        viewModelScope.launch(dispatchers.io) {
            // Loading emissions are dropped, so the screen hears only of a detail or an error. An
            // error reaches the screen as its toString text.
            getVideoDetailsUseCase(trainingType, sportId, context.applicationContext).collect { result ->
                when (result) {
                    is Resource.Success -> trainingDetail.postValue(result.data)
                    is Resource.Error -> trainingDetailError.postValue(Event(result.error.toString()))
                    is Resource.Loading -> {}
                }
            }
        }
    }

    /** The user's downloads with their progress, as they change. */
    fun downloads() = getAllDownloadsUseCase()

    fun retryTrainingDetail(sportId: String) {
        // Does nothing until getTrainingDetail has run once. After that, it reuses the last
        // training type, and only sportId changes.
        val context = lastContext ?: return
        getTrainingDetail(context, sportId, lastTrainingType ?: return)
    }

    /** With [enrol], the user is enrolled in the workout first; the detail is loaded again either way. */
    fun getWorkoutTrainingDetail(workoutId: String, enrol: Boolean) {
        // The lambda always enrols with true; enrol only decides whether the lambda runs at all.
        enrolAndReload(workoutId, TrainingType.Workout, enrol) { setWorkoutEnrolledUseCase(workoutId, true) }
    }

    /** With [enrol], the user is enrolled in the challenge first; the detail is loaded again either way. */
    fun getChallengeTrainingDetail(challengeId: String, enrol: Boolean) {
        enrolAndReload(challengeId, TrainingType.Challenge, enrol) { setChallengeEnrolledUseCase(challengeId, true) }
    }

    private fun enrolAndReload(
        id: String,
        type: TrainingType,
        enrol: Boolean,
        enrolment: suspend () -> kotlinx.coroutines.flow.Flow<Event<Resource<out Any?>>>,
    ) {
        // The context is read at call time. If no detail has been loaded yet, the enrolment still
        // runs but no reload follows.
        val context = lastContext
        viewModelScope.launch(dispatchers.io) {
            if (enrol) {
                // Waits for the first emission whose content is not Loading and reads it with
                // peekContent. first throws if the flow ends having emitted only Loading values.
                val result = enrolment().first { it.peekContent() !is Resource.Loading }.peekContent()
                // A failed enrolment is reported the same way as a load error, and the reload is
                // skipped.
                if (result is Resource.Error) {
                    trainingDetailError.postValue(Event(result.error.toString()))
                    return@launch
                }
            }
            if (context != null) getTrainingDetail(context, id, type)
        }
    }

    /** (videos, watched videos) of the workout or challenge. */
    fun getChallengeProgress(item: TrainingDetailVo): Pair<Int, Int> = countVideosAndWatched(item)

    /** A challenge is on the user's training list once its first day has come. */
    fun isOnTrainingList(days: List<ClassChallengeDayBo>?): Boolean = isPlanningDatePassed(days)

    /** A one-shot action the screen fires and observes once per firing. */
    class EventAction<T> {
        private val events = MutableLiveData<Event<T>>()
        // postValue lets fire be called from any thread, and each firing gets its own Event
        // wrapper.
        fun fire(value: T) = events.postValue(Event(value))
        // Callers only get the read-only view, so new values can be set only through fire.
        fun liveEvent(): LiveData<Event<T>> = events
    }

    companion object {
        fun isPlanningDatePassed(day: List<ClassChallengeDayBo>?): Boolean {
            // Only the first day's planningDateCalendar counts. A null or empty list, or a null
            // date, gives false, and otherwise the current time must be strictly later. For
            // example, a first day planned yesterday gives true, and one planned tomorrow gives
            // false.
            val planningDate = day?.getOrNull(0)?.planningDateCalendar
            return planningDate != null && Calendar.getInstance() > planningDate
        }

        fun countVideosAndWatched(vo: TrainingDetailVo): Pair<Int, Int> {
            // Adds up video counts and watched counts over both workout days and challenge days,
            // and a null list adds nothing. For example, workout days with 3 and 2 videos, of
            // which 1 and 2 are watched, and no challenge days give (5, 3).
            var numVideos = 0
            var watchedVideos = 0

            vo.workoutDays?.forEach { day ->
                watchedVideos += day.numWatchedVideos
                numVideos += day.videos.size
            }

            vo.challengeDays?.forEach { day ->
                watchedVideos += day.numWatchedVideos
                numVideos += day.videos.size
            }

            return Pair(
                first = numVideos,
                second = watchedVideos
            )
        }

        fun isOneVideoLeft(vo: TrainingDetailVo): Boolean {
            val videosCount = countVideosAndWatched(vo)
            // True only when exactly one video is still unwatched. For example, (5, 4) gives true,
            // while (5, 3) and (5, 5) give false.
            return videosCount.first - videosCount.second == 1
        }
    }
}
