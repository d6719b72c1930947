/*
 * Coordinates a running session: start, pause, resume, save and finish actions go either to a
 * paired watch or to phone-side handling, chosen by the session's wear-running flag, and the track
 * status is kept in step in the session data source. A local track with the fixed id -999999
 * stands for the run in progress: startNewRunning creates it, newLocationReceived reads its
 * status, and removeRunningLocalData deletes it. Background work runs on the io dispatcher inside
 * viewModelScope. runningJob holds the current tracking coroutine so it can be cancelled and
 * relaunched.
 */
package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.analytics.ao.RaceInfo
import android.content.Context
import es.braratra.android.project.common.util.DateFormats
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.MapView
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.manager.TWULocationManager
import es.braratra.android.project.common.services.StepUpdatesServiceConnection
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.GetLocalLocationUseCase
import es.braratra.android.project.commonfeatures.usecases.RunningStatsUseCase
import es.braratra.android.project.commonfeatures.usecases.SaveLocalLocationUseCase
import es.braratra.android.project.commonfeatures.usecases.SaveLocalSportTracksInRemoteUseCase
import es.braratra.android.project.commonfeatures.usecases.SendSongToWatchUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.spotify.manager.spotify.SpotifyManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import session.SessionDataSource
import spotify.SpotifyServiceHolder
import java.util.Calendar

class RunningViewModel(
    internal val dispatchers: CoroutineDispatchers,
    val getLocalRunningUseCase: SportTrackQueryUseCase,
    internal val getLocalLocationUseCase: GetLocalLocationUseCase,
    internal val saveLocalLocationUseCase: SaveLocalLocationUseCase,
    internal val saveLocalSportTracksInRemoteUseCase: SaveLocalSportTracksInRemoteUseCase,
    private val deleteAllLocalSportTrackUseCase: SportTrackUseCase,
    internal val locationManager: TWULocationManager,
    internal val saveLocalTrainingUseCase: RunningStatsUseCase,
    private val sendSongToWatchUseCase: SendSongToWatchUseCase,
    internal val controlWearRunningUseCase: WearRunningStateUseCase,
    private val twuSpotifyManager: SpotifyManager,
    internal val stepUpdatesServiceConnection: StepUpdatesServiceConnection,
    override val sessionDataSource: SessionDataSource,
) : BaseViewModel() {

    /**
     * The tracking coroutine started by launchRunningJob; relaunching cancels the previous one and
     * a phone-side pause cancels it too.
     */
    var runningJob: Job? = null

    /**
     * Timestamp in milliseconds of the newest location in the last non-empty batch given to
     * newLocationReceived; stays 0 until such a batch arrives.
     */
    internal var lastLocationTime: Long = 0

    val runningChallenges: MutableLiveData<Resource<List<RunningChallengeBo?>>> =
        MutableLiveData()
    /**
     * Fed by removeRunningLocalData through emitSource with the result of deleting the in-progress
     * track.
     */
    val localDataState: CoroutineLiveData<Resource<Boolean>> =
        CoroutineLiveData(dispatchers)
    /**
     * Set to Loading and then Success by loadInitialMap, even when creating the map view throws.
     */
    private val mapLoadState: MutableLiveData<Resource<Boolean?>> = MutableLiveData()

    /**
     * Reset to 0 by removeRunningLocalData.
     */
    var distance: Float = 0F

    /** The highest calorie estimate of the run so far (see updateRunningData). */
    var calories: Float = 0F

    var sportTrack: SportTrackBo? = null
        private set

    /**
     * Empty body, but viewModelScope work, including runningJob, is still cancelled by the
     * framework when the model is cleared.
     */
    override fun onCleared() {}

    /**
     * Wraps a single-entry map in an Event and hands it to navigationEvent from BaseViewModel.
     */
    fun notifyNavigateBack() {
        val result = HashMap<String, Any>()
        result["NAVIGATE_BACK_RUNNING_RESULT_KEY"] = 1
        navigationEvent.value = Event(result)
    }

    /**
     * Each call builds a new LiveData over the last-track flow, so repeated calls give separate
     * sources.
     */
    fun getRunningLiveData() = getLocalRunningUseCase.observeLastTrack().asLiveData()

    /**
     * The status is set to Active before any coroutine is launched, so session reads see Active at
     * once.
     */
    fun resumeRunning() {
        sessionDataSource.setSportTrackStatus(SportTrackStatus.Active.code)
        if (sessionDataSource.isWearRunning()) {
            viewModelScope.launch(dispatchers.io) {
                resumeRunningFromWear()
            }
        } else {
            viewModelScope.launch(dispatchers.io) {
                resumeRunningFromMobile()
            }
        }
    }

    /**
     * Acts only when the watch runs the session; a phone-only run leaves this as a no-op.
     */
    fun sendFinishDeleteRunning() {
        if (sessionDataSource.isWearRunning()) {
            viewModelScope.launch(dispatchers.io) {
                controlWearRunningUseCase.finishSaveRunning().collect()
            }
        }
    }

    fun sendSongToWatch(runningMusicBo: RunningMusicBo) {
        viewModelScope.launch(dispatchers.io) {
            sendSongToWatchUseCase.sendSong(runningMusicBo).collect()
        }
    }

    /**
     * Runs only when the status is Unknown, which removeRunningLocalData restores. Watch runs are
     * marked Active at once, while phone runs get a placeholder track instead.
     */
    fun startNewRunning() {
        if (sessionDataSource.getSportTrackStatus() is SportTrackStatus.Unknown) {
            viewModelScope.launch(dispatchers.io) {
                if (sessionDataSource.isWearRunning()) {
                    sessionDataSource.setSportTrackStatus(SportTrackStatus.Active.code)
                }
                val resource = getLocalRunningUseCase.getTrackById(-999999L)
                val track = resource.data
                // The placeholder is saved only when the lookup returns a track whose id is "-1"
                // and the watch is not running; null data skips it.
                if (track?.id == "-1" && !sessionDataSource.isWearRunning()) {
                    // The new track gets the current date-time, Running type, Mobile origin and
                    // all stats at zero; collect() drives the save flow.
                    saveLocalTrainingUseCase.saveTrack(
                        SportTrackBo(
                            id = "-999999",
                            date = DateFormats.formatDateTime(Calendar.getInstance().time),
                            sportType = SportActivityTypes.Running(),
                            origin = SportTrackOrigin.Mobile,
                            distance = 0, duration = 0, slope = 0, activeCalories = 0, totalCalories = 0, paceKm = 0,
                            ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0
                        )
                    ).collect()
                }
            }
        }
    }

    fun pauseRunning() {
        // A track whose stored status is UserPaused is never resumed by newLocationReceived, which
        // only lifts AutoPaused.
        sessionDataSource.setSportTrackStatus(SportTrackStatus.UserPaused.code)
        if (sessionDataSource.isWearRunning()) {
            viewModelScope.launch(dispatchers.io) {
                pauseRunningFromWear()
            }
        } else {
            // Stops the tracking coroutine before the phone-side pause work runs.
            runningJob?.cancel()
            viewModelScope.launch(dispatchers.io) {
                pauseRunningFromMobile()
            }
        }
    }

    /**
     * Any exception from the throwaway map view is swallowed, so Success is still posted and
     * pCallMapLoaded still runs, on the main dispatcher and after the Success post.
     */
    fun loadInitialMap(pContext: Context, pCallMapLoaded: () -> Unit) {
        viewModelScope.launch(dispatchers.io) {
            mapLoadState.postValue(Resource.Loading(null))
            try {
                // A throwaway map view is created and released before the map is shown
                val mapView = MapView(pContext)
                mapView.onCreate(null)
                mapView.onPause()
                mapView.onDestroy()
            } catch (e: Exception) {
            }
            mapLoadState.postValue(Resource.Success(null))

            viewModelScope.launch(dispatchers.main) {
                pCallMapLoaded()
            }
        }
    }

    /**
     * Ignored on watch runs and for empty lists. Example: if the stored track is AutoPaused and
     * the newest location is not, status becomes Active in both session and track and the tracking
     * job is relaunched; if the newest location is still AutoPaused, nothing changes.
     */
    fun newLocationReceived(locations: List<RunningLocationBo>) {
        if (!sessionDataSource.isWearRunning()) {
            if (locations.isNotEmpty()) {
                lastLocationTime = locations.last().timeInMillis
                viewModelScope.launch(dispatchers.io) {
                    val currentState = getLocalRunningUseCase.getTrackById(-999999L).data?.status
                    // Resume run if is paused
                    if (currentState == SportTrackStatus.AutoPaused && locations.last().status != SportTrackStatus.AutoPaused) {
                        sessionDataSource.setSportTrackStatus(SportTrackStatus.Active.code)
                        saveLocalTrainingUseCase.updateStatus(-999999L, SportTrackStatus.Active.code)
                        launchRunningJob()
                    }
                }
            }
        }
    }

    /**
     * On phone runs this stops location updates, sets running state 1 and clears local data; the
     * Spotify service is disconnected in every case. Analytics are sent only for a non-null track.
     */
    fun finishRunning(runningBo: SportTrackBo?, modeTrack: String) {
        if (!sessionDataSource.isWearRunning()) {
            locationManager.removeLocationUpdates()
            sessionDataSource.setRunningState(1)
            removeRunningLocalData()
        }
        SpotifyServiceHolder.disconnect(twuSpotifyManager.serviceHolder)
        runningBo?.let {
            // Duration is added as milliseconds: a start at 10:00:00 with duration 1,800,000 gives
            // an end of 10:30:00.
            val endRunningTime =
                Calendar.getInstance().apply { timeInMillis = it.dateCalendar.timeInMillis + it.duration }
            val endRunning = DateFormats.formatDateTime(endRunningTime)
            AnalyticsHelper.endRace(
                RaceInfo(
                    itemId = modeTrack,
                    startTime = DateFormats.formatDateTime(it.dateCalendar),
                    endTime = endRunning,
                    km = ((it.distance / 1000F).toInt()),
                    averagePace = it.paceKm,
                    kcal = it.totalCalories,
                    elevation = it.slopeAverage,
                    ppm = it.ppmAverage
                )
            )
        }
    }

    /**
     * On watch runs the watch is told to pause; only phone runs call saveRunning here.
     */
    fun onSavePressed() {
        if (sessionDataSource.isWearRunning()) {
            viewModelScope.launch(dispatchers.io) {
                controlWearRunningUseCase.pauseRunning().collect()
            }
        } else {
            viewModelScope.launch(dispatchers.io) {
                saveRunning()
            }
        }
    }

    /**
     * A denied GPS permission stops location updates even on watch runs; otherwise only phone runs
     * do the resume work.
     */
    fun onViewResumed(context: Context, isGpsPermissionDenied: Boolean) {
        if (isGpsPermissionDenied) {
            locationManager.removeLocationUpdates()
        } else if (!sessionDataSource.isWearRunning()) {
            viewModelScope.launch(dispatchers.io) {
                onViewResumedWork(context)
            }
        }
    }

    /**
     * Field and session resets happen synchronously and the track deletion happens later on io.
     * The Unknown status lets startNewRunning begin a new run.
     */
    fun removeRunningLocalData() {
        distance = 0F
        sessionDataSource.setWearRunning(false)
        sessionDataSource.setSportTrackStatus(SportTrackStatus.Unknown.code)
        sessionDataSource.setLastSessionTime(0)
        viewModelScope.launch(dispatchers.io) {
            localDataState.emitSource(
                deleteAllLocalSportTrackUseCase.observeTrackDetails(-999999L).asLiveData(coroutineContext)
            )
        }
    }

    /**
     * Cancelling first keeps at most one tracking job alive; runRunningJob receives the new job's
     * own scope.
     */
    internal fun launchRunningJob() {
        runningJob?.cancel()
        runningJob = viewModelScope.launch(dispatchers.io) {
            runRunningJob(this)
        }
    }
}
