/*
 * Runs a workout session on the watch: it turns a sport type into a navigation route, starts a
 * session through the bound exercise service, and stops it again. Starting either reuses a session
 * already flagged as in progress in sessionDataSource, or first saves an empty active track and
 * starts once the save reports back. Every call into the service goes through
 * serviceConnection.service with safe calls, so nothing happens while that is null. Work runs on
 * dispatchers.io in viewModelScope. runningJob and serviceBound link the start calls to
 * stopExercise.
 */
package es.braratra.android.project.wearable.viewModel

import android.content.Context
import androidx.health.services.client.data.ExerciseType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase
import es.braratra.android.project.commonwearable.domain.ExerciseSupportUseCase
import es.braratra.android.project.commonwearable.domain.HealthServicesStatusUseCase
import es.braratra.android.project.commonwearable.domain.WearTrainingStateUseCase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.wearable.service.ExerciseServiceConnection
import session.SessionDataSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import navigation.NavArguments

class MainViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val saveLocalTrainingUseCase: SportTrackSaveUseCase,
    private val getExerciseCapabilitiesUseCase: ExerciseSupportUseCase,
    private val getExerciseInProgressUseCase: HealthServicesStatusUseCase,
    private val sendLocalTrainingListToMobileUseCase: WearTrainingStateUseCase,
    val serviceConnection: ExerciseServiceConnection,
    val sessionDataSource: SessionDataSource

) : ViewModel() {

    /**
     * Only read and cleared in this class; stopExercise unbinds just while it is true and then
     * clears it, so a second stop does not unbind again.
     */
    var serviceBound = false
    /**
     * Holds the phone-sync loop from startNewRunning; it stays null when sync is off, and
     * stopExercise cancels it.
     */
    var runningJob: Job? = null

    /**
     * Running and Walking go to the runningExercise route, the listed indoor sports to
     * trainingExercise, and Unknown gets null. For example, if the key is "sportType" and the
     * value is "run", the result is "runningExercise?sportType=run". With no else branch, a new
     * SportActivityTypes subtype must be handled here before this compiles.
     */
    fun getExerciseRoute(sportType: SportActivityTypes): String? {
        return when (sportType) {
            is SportActivityTypes.Running, is SportActivityTypes.Walking ->
                "runningExercise?sportType={sportType}".replace("{${NavArguments.SportType.key}}", sportType.value)
            is SportActivityTypes.CycloInDoor,
            is SportActivityTypes.Yoga,
            is SportActivityTypes.Pilates,
            is SportActivityTypes.Fitness,
            is SportActivityTypes.KickBoxing,
            is SportActivityTypes.Barre,
            is SportActivityTypes.Dance ->
                "trainingExercise?sportType={sportType}".replace("{${NavArguments.SportType.key}}", sportType.value)
            is SportActivityTypes.Unknown -> null
        }
    }

    /**
     * When prepare-exercise is enabled, the prepare route wins for every sport, including Unknown,
     * which has no exercise route of its own. Otherwise the result is exactly getExerciseRoute.
     */
    fun getPrepareExerciseRoute(sportType: SportActivityTypes): String? {
        val exerciseRoute = getExerciseRoute(sportType)
        val serviceInProgressRoute = if (sessionDataSource.isPrepareExerciseEnabled()) "prepareExercise?sportType={sportType}".replace("{${NavArguments.SportType.key}}", sportType.value) else null
        // The prepare route is null only when the setting is off, so the exercise route is used
        // only then.
        return serviceInProgressRoute ?: exerciseRoute
    }

    /**
     * Returns the launched Job; with no service bound, the whole call does nothing.
     */
    fun resetExerciseService(sportType: SportActivityTypes, keepmuv: Boolean) = viewModelScope.launch(dispatchers.io) {
        serviceConnection.service?.healthServicesManager?.exerciseClient?.pauseExercise()
        // The pause always runs; the resume and the foreground notification follow only when
        // keepmuv (stay paused) is false.
        if (!keepmuv) {
            serviceConnection.service?.healthServicesManager?.exerciseClient?.resumeExercise()
            serviceConnection.service?.showForegroundNotification(sportType)
        }
    }

    /**
     * Does nothing if the device does not support the exercise type. Heart rate and calories both
     * follow the body-sensor permission, and location follows the GPS permission.
     */
    private suspend fun startExercise(
        exerciseType: ExerciseType,
        sportType: SportActivityTypes,
        isCurrentlyPlaying: Boolean,
        isGpsPermissionGranted: Boolean,
        isBodySensorPermissionGranted: Boolean
    ) {
        if (!getExerciseCapabilitiesUseCase.isExerciseSupported(exerciseType)) {
            return
        }
        // The service is started only when isHealthServicesAvailable() returns false; when it
        // returns true, this returns without starting anything.
        if (!getExerciseInProgressUseCase.isHealthServicesAvailable()) {
            serviceConnection.service?.startExercise(
                exerciseType = exerciseType,
                activityType = sportType,
                isHeartRateRequired = isBodySensorPermissionGranted,
                isCaloriesRequired = isBodySensorPermissionGranted,
                isLocationRequired = isGpsPermissionGranted
            )
        }
    }

    /**
     * Two independent coroutines are launched, so the sync loop can begin sending before the track
     * save has finished.
     */
    fun startNewRunning(
        sportType: SportActivityTypes,
        hasLocationPermission: Boolean,
        hasBodySensorsPermission: Boolean,
    ) {
        // Read once per call; changing the setting later does not start or stop a loop that is
        // already running.
        val syncWithMobile = sessionDataSource.shouldSyncTrainingsWithMobile()
        if (syncWithMobile) {
            // Cancelling first keeps repeated calls from piling up several sync loops.
            runningJob?.cancel()
            // Periodically pushes the local training list to the phone while active
            runningJob = viewModelScope.launch(dispatchers.io) {
                // Each pass waits for sendCurrentRunning() to complete before the one-second delay, so a
                // flow that never completes stops this loop from repeating.
                while (isActive) {
                    sendLocalTrainingListToMobileUseCase.sendCurrentRunning().collect()
                    delay(1000L)
                }
            }
        }
        // A training already flagged as in progress only restarts the service; otherwise a fresh
        // zeroed track is saved first and the start waits on its result.
        viewModelScope.launch(dispatchers.io) {
            if (sessionDataSource.isTrainingInProgress()) {
                startExercise(
                    exerciseType = SportExerciseTypes.exerciseTypeOf(sportType),
                    sportType = sportType,
                    isCurrentlyPlaying = sessionDataSource.isCurrentlyPlaying(),
                    isGpsPermissionGranted = hasLocationPermission,
                    isBodySensorPermissionGranted = hasBodySensorsPermission,
                )
            } else {
                // The returned flow is collected until it completes, and the block runs once for
                // every Resource it emits.
                saveLocalTrainingUseCase.saveTrack(
                    SportTrackBo(
                        // The service records the running into the row of this fixed id.
                        id = "-999999",
                        sportType = sportType,
                        origin = SportTrackOrigin.Watch,
                        distance = 0, duration = 0, slope = 0,
                        status = SportTrackStatus.Active,
                        activeCalories = 0, totalCalories = 0, paceKm = 0,
                        ppmAverage = 0, ppmMax = 0, ppmMin = 0,
                        slopeMax = 0, slopeMin = 0, slopeAverage = 0,
                        date = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            Locale.getDefault()
                        ).format(Calendar.getInstance().time)
                    )
                ).collect {
                    // The in-progress flag is set on every emission, whatever its Resource type,
                    // before the result is checked.
                    sessionDataSource.setTrainingInProgress(true)
                    // The service starts only for a Success whose data is a non-null Long. Any
                    // other Resource, or a Success with null data, starts nothing.
                    if ((it as? Resource.Success<*>)?.data as Long? != null) {
                        startExercise(
                            SportExerciseTypes.exerciseTypeOf(sportType),
                            sportType = sportType,
                            isCurrentlyPlaying = sessionDataSource.isCurrentlyPlaying(),
                            isGpsPermissionGranted = hasLocationPermission,
                            isBodySensorPermissionGranted = hasBodySensorsPermission,
                        )
                    }
                }
            }
        }
    }

    /**
     * Works like startNewRunning but without a sync loop: location is never requested,
     * isCurrentlyPlaying is passed as false, and the saved track carries the session's video
     * title.
     */
    fun startNewTraining(
        sportType: SportActivityTypes,
        hasBodySensorsPermission: Boolean
    ) {
        viewModelScope.launch(dispatchers.io) {
            if (sessionDataSource.isTrainingInProgress()) {
                startExercise(
                    exerciseType = SportExerciseTypes.exerciseTypeOf(sportType),
                    sportType = sportType,
                    isCurrentlyPlaying = false,
                    isGpsPermissionGranted = false,
                    isBodySensorPermissionGranted = hasBodySensorsPermission,
                )
            } else {
                // With collectLatest, a new emission cancels any startExercise still suspended for
                // the previous one.
                saveLocalTrainingUseCase.saveTrack(
                    SportTrackBo(
                        // The service records the running into the row of this fixed id.
                        id = "-999999",
                        sportType = sportType,
                        origin = SportTrackOrigin.Watch,
                        distance = 0, duration = 0, slope = 0,
                        status = SportTrackStatus.Active,
                        activeCalories = 0, totalCalories = 0, paceKm = 0,
                        ppmAverage = 0, ppmMax = 0, ppmMin = 0,
                        slopeMax = 0, slopeMin = 0, slopeAverage = 0,
                        date = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            Locale.getDefault()
                        ).format(Calendar.getInstance().time),
                        videoSummary = VideoSummaryBo(
                            title = sessionDataSource.getVideoTitle()
                        )
                    )
                ).collectLatest {
                    sessionDataSource.setTrainingInProgress(true)
                    // Any Success starts the exercise, whatever its data, which is looser than the
                    // Long check in startNewRunning.
                    if (it is Resource.Success<*>) {
                        startExercise(
                            exerciseType = SportExerciseTypes.exerciseTypeOf(sportType),
                            sportType = sportType,
                            isCurrentlyPlaying = false,
                            isGpsPermissionGranted = false,
                            isBodySensorPermissionGranted = hasBodySensorsPermission,
                        )
                    }
                }
            }
        }
    }

    /**
     * The sync loop is cancelled at once on the caller's thread, before the service is ended.
     */
    fun stopExercise(context: Context) {
        runningJob?.cancel()
        viewModelScope.launch(dispatchers.io) {
            // Ending runs before the unbind, while the service is still reachable through
            // serviceConnection.
            serviceConnection.service?.endExercise()
            if (serviceBound) {
                // Android's unbindService throws IllegalArgumentException for a connection that is
                // not bound, so the serviceBound check guards it. The context passed in has to be
                // the one the service was bound with.
                context.unbindService(serviceConnection)
                serviceBound = false
            }
        }
    }
}
