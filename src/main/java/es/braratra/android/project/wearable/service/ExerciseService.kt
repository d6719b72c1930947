/*
 * Runs a lifecycle-bound Android service that drives a Health Services exercise session. It copies
 * that session's updates into the Room database and shows a foreground ongoing-activity
 * notification. Clients bind through ExerciseBinder, call startExercise to start the session and
 * move the service to the foreground, and call endExercise to end it and leave the foreground. On
 * its first start command only, the service collects HealthServicesManager's update flow while the
 * lifecycle is at least STARTED. Each update writes calories, heart rate and status, and for
 * RUNNING also distance, pace, locations and distance goals. The collector, the binding callbacks
 * and the public methods share lastState, exerciseTiming, foregroundStarted and isBound.
 */
package es.braratra.android.project.wearable.service

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.drawable.Icon
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.app.NotificationCompat
import androidx.health.services.client.data.CumulativeDataPoint
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.ExerciseState
import androidx.health.services.client.data.ExerciseType
import androidx.health.services.client.data.ExerciseUpdate
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.wear.ongoing.OngoingActivity
import androidx.wear.ongoing.Status
import buildconfig.AppBuildConfig
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonwearable.util.ExerciseUpdateState
import es.braratra.android.project.commonwearable.util.HealthServicesManager
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.wearable.ui.activity.MainActivity
import app.heartrate.HeartRateDbo
import tracking.location.LocationDbo
import app.kilometer.RunningGoalEntity
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dagger.android.AndroidInjection
import kotlinx.coroutines.Dispatchers

/**
 * Used both as the starting sum for the average heart rate of a goal and as the PendingIntent
 * request code of the notification.
 */
private const val ZERO_INDEX = 0

/**
 * Bundle keys used only inside the location step of the collector, to carry latitude, longitude
 * and altitude from the LOCATION metric to the LocationDbo.
 */
private const val KEY_TRAINING_LOCATION_LAT = "KEY_TRAINING_LOCATION_LAT"
private const val KEY_TRAINING_LOCATION_LONG = "KEY_TRAINING_LOCATION_LONG"
private const val KEY_TRAINING_LOCATION_ALT = "KEY_TRAINING_LOCATION_ALT"
/**
 * Altitude stored when the location value carries only two coordinates.
 */
private const val LOCATION_DEFAULT_ALTITUDE = -999.0
/**
 * In metres. A new location is saved only when it is at least this far from the first stored
 * location. An empty location table counts as exactly this distance, so the first point passes the
 * distance check.
 */
private const val MIN_DISTANCE_BETWEEN_LOCATIONS = 20
/**
 * Length in milliseconds of the one-shot vibration played after a distance goal is recorded.
 */
private const val DEFAULT_VIBRATION_TIME = 200L

class ExerciseService : LifecycleService() {

    /**
     * Injected in onCreate before super.onCreate, so it is set before any later callback or client
     * call reads it.
     */
    @Inject
    lateinit var healthServicesManager: HealthServicesManager
    /**
     * Supplies the notification channel id, used both when the channel is created and when the
     * notification builder is made.
     */
    @Inject
    lateinit var buildConfig: AppBuildConfig

    /**
     * True while a client holds a binding. onBind and onRebind set it and onUnbind clears it. The
     * delayed stop check in onUnbind and the unbound-start check in onStartCommand read it.
     */
    private var isBound = false
    /**
     * Makes startForeground and stopForeground run once per cycle. showForegroundNotification sets
     * it, and it is cleared by endExercise or by the collector when the state becomes ended.
     */
    private var foregroundStarted = false
    /**
     * Last exercise state seen by the collector. It starts as USER_ENDED, so the first non-ended
     * update counts as a change. It is reassigned only when the state changes. getElapsedDuration
     * and stopSelfIfNotRunning read it.
     */
    private var lastState = ExerciseState.USER_ENDED

    /**
     * Pairs the active duration of the latest handled update with the instant it was received.
     * getElapsedDuration adds the time passed since that instant while the state is ACTIVE.
     */
    private var exerciseTiming = ActiveDurationUpdate()

    /**
     * Loop that writes the elapsed duration to the database every 200 ms while ACTIVE. It is null
     * when no loop runs, so at most one loop exists at a time.
     */
    private var chronometerJob: Job? = null
    /**
     * onStartCommand runs for every startService call, including those made by onBind and
     * onRebind. This flag makes the update collector launch only once per service instance.
     */
    private var startCommandReceived: Boolean = false

    /**
     * Single binder instance returned for every bind.
     */
    private val binder = ExerciseBinder()

    /**
     * Gives bound clients a direct reference to the service, so they can call startExercise,
     * endExercise and getElapsedDuration on it.
     */
    inner class ExerciseBinder : Binder() {
        fun getExerciseService(): ExerciseService = this@ExerciseService
    }

    /**
     * The first bind also calls startService with the same intent, so the service stays started,
     * and sticky, after its clients unbind. Later binds skip this while isBound is still true.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        if (!isBound) {
            isBound = true
            startService(intent)
        }

        return binder
    }

    /**
     * Sets up the update collector on the first call and returns START_STICKY on every call, so
     * the system may recreate the service after killing it.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)

        if (!startCommandReceived) {
            startCommandReceived = true
            if (!isBound) { // Started service without an explicit binder acquire
                // The service stops only when no exercise is in progress, so a sticky restart
                // during a running exercise keeps it alive.
                stopSelfIfNotRunning()
            }
            // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
            // relaunches it when it returns. For a LifecycleService this lasts until onDestroy.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Only ExerciseUpdated values are handled. Every other ExerciseUpdateState
                    // value passes through without effect.
                    healthServicesManager.exerciseUpdateState
                        .collect { exerciseUpdateState ->
                            if (exerciseUpdateState is ExerciseUpdateState.ExerciseUpdated) {
                                val exerciseUpdate = exerciseUpdateState.exerciseUpdate

                                // The foreground notification is dropped only on a transition: the
                                // previous state is not an ended one, the new one is, and the
                                // service is currently in the foreground. lastState is
                                // still the value from an earlier update here, because it is only
                                // reassigned further below.
                                if (!lastState.isEnded) {
                                    if (exerciseUpdate.state.isEnded && foregroundStarted) {
                                        foregroundStarted = false
                                        stopForeground(true)
                                    }
                                }

                                    // This block runs only when the state differs from lastState,
                                    // so repeated updates with the same state neither relaunch the
                                    // chronometer nor resend the auto-pause broadcast.
                                    val state = exerciseUpdate.state
                                    if (lastState != state) {
                                        if (state == ExerciseState.ACTIVE) {
                                            // The null check keeps a second loop from starting
                                            // when ACTIVE is reached again without the job having
                                            // been cleared.
                                            if (chronometerJob == null) {
                                                chronometerJob = lifecycleScope.launch {
                                                    // Each tick launches a separate IO write of
                                                    // getElapsedDuration in milliseconds, so the loop
                                                    // never waits on the database. The first write
                                                    // happens about 200 ms after the state becomes
                                                    // ACTIVE.
                                                    delay(200)

                                                    while (true) {
                                                        lifecycleScope.launch(Dispatchers.IO) {
                                                            AppRoomDatabase
                                                                .getInstance(this@ExerciseService)
                                                                .sportActivityDao()
                                                                .updateDuration(getElapsedDuration().toMillis())
                                                        }
                                                        delay(200)
                                                    }

                                                }
                                            }
                                        } else {
                                            // Any state other than ACTIVE, pauses and ended states
                                            // included, cancels the loop, so the stored duration
                                            // stops growing. getElapsedDuration then also stops
                                            // adding time on top of the reported duration.
                                            chronometerJob?.cancel()
                                            chronometerJob = null
                                        }

                                        // Sent once each time the state changes to AUTO_PAUSED, as
                                        // a broadcast inside the app with the literal action
                                        // "AUTO_PAUSE_INTENT_NAME". A receiver must register for
                                        // that exact string.
                                        if (state == ExerciseState.AUTO_PAUSED) {
                                            val autoPauseBroadcastIntent =
                                                Intent("AUTO_PAUSE_INTENT_NAME")
                                            LocalBroadcastManager
                                                .getInstance(applicationContext)
                                                .sendBroadcast(
                                                    autoPauseBroadcastIntent
                                                )
                                        }
                                        // Updated only after the chronometer and broadcast
                                        // decisions, which compare against the previous state.
                                        lastState = state
                                    }

                                // The database work for each update runs in its own IO coroutine.
                                // Several updates can therefore be processed at once, and
                                // exerciseTiming is assigned from these coroutines.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    // On USER_ENDED nothing below runs, so the timing, the metrics
                                    // and the stored status code keep the values from earlier
                                    // updates.
                                    if (exerciseUpdate.state == ExerciseState.USER_ENDED) {
                                        return@launch
                                    }

                                    // Example: an update reports 60 s of active duration at
                                    // instant T. getElapsedDuration called at T plus 2 s while
                                    // ACTIVE returns 62 s.
                                    exerciseTiming = ActiveDurationUpdate(
                                        exerciseUpdate.activeDuration,
                                        Instant.now()
                                    )

                                    // A value is read only when the aggregate is a
                                    // CumulativeDataPoint. Any other kind, or a missing entry,
                                    // gives null and skips the write.
                                    val caloriesDataPoint = exerciseUpdate.latestAggregateMetrics[DataType.TOTAL_CALORIES]
                                    val caloriesValue = (caloriesDataPoint as? CumulativeDataPoint)?.total
                                    val calories = caloriesValue?.asDouble()

                                    calories?.let {
                                        // toLong truncates, so 152.9 kcal is stored as 152.
                                        val value = it.toDouble()
                                        // Zero is treated as "no value", so it never overwrites
                                        // stored calories.
                                        if (value != 0.0) {
                                            AppRoomDatabase
                                                .getInstance(this@ExerciseService)
                                                .sportActivityDao()
                                                .updateCalories(value.toLong())
                                        }
                                    }

                                    // Runs before the RUNNING-only block, so heart rate is tracked
                                    // for every exercise type.
                                    updateHeartRate(exerciseUpdate)

                                    // Distance, pace, locations and goals are tracked only for
                                    // RUNNING exercises.
                                    if (exerciseUpdate.exerciseConfig?.exerciseType == ExerciseType.RUNNING) {
                                        // Taken from the cumulative aggregate and truncated to a
                                        // whole number before storing, so 1234.7 becomes 1234.
                                        val distanceDataPoint =
                                            exerciseUpdate.latestAggregateMetrics[DataType.DISTANCE]
                                        val distanceValue =
                                            (distanceDataPoint as? CumulativeDataPoint)?.total
                                        val distance =
                                            distanceValue?.asDouble()

                                        distance?.let {
                                            val value = it.toDouble()
                                            // A zero distance is skipped, leaving the stored
                                            // one in place.
                                            if (value != 0.0) {
                                                AppRoomDatabase
                                                    .getInstance(this@ExerciseService)
                                                    .sportActivityDao()
                                                    .updateDistance(value.toLong())
                                            }
                                        }

                                        // Only the first sample of the latest PACE list is read,
                                        // and it is truncated to a Long before storing.
                                        val paceDataPoint =
                                            exerciseUpdate.latestMetrics[DataType.PACE]?.first()?.value
                                        val paceValue = paceDataPoint?.asDouble()
                                        val pace = paceValue

                                        pace?.let {
                                            val value = it.toDouble()
                                            // A zero pace is skipped, leaving the stored one in
                                            // place.
                                            if (value != 0.0) {
                                                AppRoomDatabase
                                                    .getInstance(this@ExerciseService)
                                                    .sportActivityDao()
                                                    .updatePaceKm(value.toLong())
                                            }
                                        }

                                        // Only the first sample of the LOCATION list is used.
                                        // Array index 0 is latitude, 1 is longitude and 2, when
                                        // present, is altitude.
                                        val bundle = exerciseUpdate.latestMetrics[DataType.LOCATION]?.let { list ->
                                            // Coordinates are only read from values of format 3
                                            if (list.first().value.format == 3) {
                                                Bundle().apply {
                                                    putDouble(
                                                        KEY_TRAINING_LOCATION_LAT,
                                                        list.first().value.asDoubleArray()[0]
                                                    )
                                                    putDouble(
                                                        KEY_TRAINING_LOCATION_LONG,
                                                        list.first().value.asDoubleArray()[1]
                                                    )
                                                    // A two-element coordinate array yields
                                                    // LOCATION_DEFAULT_ALTITUDE here.
                                                    putDouble(
                                                        KEY_TRAINING_LOCATION_ALT,
                                                        if (list.first().value.asDoubleArray().size > 2) list.first().value.asDoubleArray()[2] else LOCATION_DEFAULT_ALTITUDE
                                                    )
                                                }
                                            } else {
                                                null
                                            }
                                        }

                                        // The bundle only carries the three values from the metric
                                        // step to this step, where they are read back at once.
                                        bundle?.let {
                                            val lat =
                                                bundle.getDouble(KEY_TRAINING_LOCATION_LAT)
                                            val long =
                                                bundle.getDouble(KEY_TRAINING_LOCATION_LONG)
                                            val alt =
                                                bundle.getDouble(KEY_TRAINING_LOCATION_ALT)

                                            val sportActivityRoom =
                                                AppRoomDatabase.getInstance(this@ExerciseService)
                                                    .sportActivityDao()
                                            val locationRoom =
                                                AppRoomDatabase.getInstance(this@ExerciseService)
                                                    .locationDao()

                                            // Built with id 0L, the fixed parent id -999999, the
                                            // Active status code and the current time. The checks
                                            // below decide whether it is saved.
                                            val location = LocationDbo(
                                                0L,
                                                -999999,
                                                lat,
                                                long,
                                                SportTrackStatus.Active.code,
                                                System.currentTimeMillis(),
                                                false,
                                                alt
                                            )
                                            // The distance is measured against the first row
                                            // returned by loadLocations. Which row comes first
                                            // depends on that DAO query.
                                            val lastLocation =
                                                locationRoom.loadLocations()

                                            // Example: if the first stored point is 15 m away,
                                            // currentDistance is 15, which is below 20, so the
                                            // point is not saved. A point 25 m away is saved.
                                            val currentDistance = if (lastLocation.isEmpty())
                                                MIN_DISTANCE_BETWEEN_LOCATIONS
                                            else {
                                                val actualLoc =
                                                    lastLocation.first()

                                                val currentLocation =
                                                    Location("currentLocation")
                                                        .apply {
                                                            latitude = lat
                                                            longitude = long
                                                            altitude = alt
                                                        }
                                                val lastLocation =
                                                    Location("previousLocation")
                                                        .apply {
                                                            longitude =
                                                                actualLoc.longitude
                                                            latitude = actualLoc.latitude
                                                            altitude = actualLoc.altitude
                                                        }

                                                // distanceTo returns metres as a Float and toInt
                                                // truncates, so a gap of 19.9 m counts as 19 and is
                                                // skipped.
                                                currentLocation.distanceTo(lastLocation)
                                                    .toInt()
                                            }

                                            // A location is saved only when a sport activity with
                                            // id -999999 exists. Without it, the point is dropped
                                            // whatever the distance.
                                            if (sportActivityRoom.getSportActivityWithRelations(
                                                    -999999
                                                ) != null
                                            ) {
                                                if (currentDistance >= MIN_DISTANCE_BETWEEN_LOCATIONS) {
                                                    locationRoom.saveLocation(location)
                                                }
                                            }
                                        }

                                        // Only the first achieved goal is examined, and it is
                                        // recorded only when its data type is DataType.DISTANCE.
                                        if (exerciseUpdate.latestAchievedGoals.isNotEmpty()) {
                                            // Other goals achieved in the same update are ignored.
                                            val exerciseUpdateDescription =
                                                exerciseUpdate.latestAchievedGoals.first()
                                            if (exerciseUpdateDescription
                                                .goal.dataTypeCondition.dataType ==
                                                DataType.DISTANCE
                                            ) {
                                                val runningGoalRoom =
                                                    AppRoomDatabase.getInstance(
                                                        this@ExerciseService
                                                    ).runningGoalDao()

                                                // This nested launch runs the goal record and the
                                                // vibration in another IO coroutine, so they may
                                                // finish after this update's status write.
                                                lifecycleScope.launch(Dispatchers.IO) {
                                                    val endTime =
                                                        System.currentTimeMillis()
                                                    // The goal window is now minus the goal's reported
                                                    // duration in whole seconds. Heart rates stored
                                                    // between that start and the current time feed the
                                                    // average.
                                                    val startTime =
                                                        endTime -
                                                                TimeUnit.SECONDS.toMillis(
                                                                    exerciseUpdateDescription
                                                                        .duration.seconds
                                                                )

                                                    val heartRateList =
                                                        AppRoomDatabase.getInstance(
                                                            this@ExerciseService
                                                        ).auxiliaryDao()
                                                            .getHeartRatesBetween(
                                                                startTime,
                                                                System.currentTimeMillis()
                                                            )
                                                            .map {
                                                                it
                                                            }

                                                    // Stored goal count plus one. An empty list gives 1,
                                                    // which equals size + 1 anyway, and three stored
                                                    // goals give 4. This number is passed as the goal's
                                                    // distance field.
                                                    val runningGoalNumber =
                                                        runningGoalRoom.getRunningGoalList()
                                                            .run {
                                                                if (isEmpty()) 1
                                                                else size + 1
                                                            }

                                                    // Integer average. Readings of 150, 155 and 161 sum
                                                    // to 466, and 466 / 3 is 155 after truncation. An
                                                    // empty list leaves 0.
                                                    var ppm = ZERO_INDEX

                                                    if (heartRateList.isNotEmpty()) {
                                                        heartRateList.forEach { entity ->
                                                            ppm += entity.rate.toInt()
                                                        }

                                                        ppm /= heartRateList.size
                                                    }

                                                    // finishedTime reads the clock again, so it can be
                                                    // slightly later than the endTime used to derive
                                                    // startTime.
                                                    val finishedGoal =
                                                        RunningGoalBo(
                                                            duration = exerciseUpdateDescription
                                                                .duration.seconds.toInt(),
                                                            distance = runningGoalNumber,
                                                            ppm = ppm,
                                                            initTime = startTime,
                                                            finishedTime = System.currentTimeMillis()
                                                        )

                                                    // entityId 0 with sportEntityId -999999 ties the
                                                    // goal to the same fixed activity id used for
                                                    // locations and heart rates.
                                                    runningGoalRoom.insertRunningGoal(
                                                        RunningGoalEntity(
                                                            entityId = 0,
                                                            sportEntityId = -999999,
                                                            duration = finishedGoal.duration,
                                                            distance = finishedGoal.distance,
                                                            ppm = finishedGoal.ppm,
                                                            initTime = finishedGoal.initTime,
                                                            finishedTime = finishedGoal.finishedTime
                                                        )
                                                    )

                                                    // From Android S the default vibrator comes from
                                                    // VibratorManager; earlier versions use the
                                                    // deprecated VIBRATOR_SERVICE.
                                                    val vibrator =
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                            val vibratorManager =
                                                                this@ExerciseService.getSystemService(
                                                                    VIBRATOR_MANAGER_SERVICE
                                                                ) as VibratorManager

                                                            vibratorManager.defaultVibrator
                                                        } else {
                                                            @Suppress("DEPRECATION")
                                                            getSystemService(VIBRATOR_SERVICE) as Vibrator
                                                        }

                                                    vibrator.vibrate(
                                                        VibrationEffect.createOneShot(
                                                            DEFAULT_VIBRATION_TIME,
                                                            VibrationEffect.DEFAULT_AMPLITUDE
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // Track status by the position of the state in ExerciseState
                                    when (exerciseUpdate.state.ordinal) {
                                        // The mapping depends on the ordinal position of each
                                        // state. Ordinals 0, 1 and 8, and any above 10, fall to
                                        // Unknown.
                                        2 -> SportTrackStatus.Active
                                        3, 4 -> SportTrackStatus.UserPaused
                                        5, 6 -> SportTrackStatus.AutoPaused
                                        7 -> SportTrackStatus.Resumed
                                        9, 10 -> SportTrackStatus.Ended
                                        else -> SportTrackStatus.Unknown
                                    }.run {
                                        // The status code is written for every handled update
                                        // except USER_ENDED, which returned earlier.
                                        AppRoomDatabase
                                            .getInstance(this@ExerciseService)
                                            .sportActivityDao()
                                            .updateStatusCode(this.code)
                                    }
                                }
                            }
                        }
                }
            }
        }

        return START_STICKY
    }

    /**
     * Called because onUnbind returns true. The first rebind calls startService the same way
     * onBind does, so the started state outlives the next unbind.
     */
    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        if (intent != null && !isBound) {
            isBound = true
            startService(intent)
        }
    }

    /**
     * A rebind within the 3000 ms delay sets isBound back to true, and the delayed check then
     * skips stopping the service.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        isBound = false
        // Stop the service if no client has bound again after the delay.
        lifecycleScope.launch {
            delay(3000)
            if (!isBound) {
                stopSelfIfNotRunning()
            }
        }
        // Returning true makes onRebind be called when clients bind again.
        return true
    }

    /**
     * Injection comes before super.onCreate, so the injected fields are set before any lifecycle
     * observer or later callback uses them.
     */
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * The check runs in a coroutine because isExerciseInProgress suspends. The service stops only
     * when no exercise is in progress.
     */
    private fun stopSelfIfNotRunning() {
        lifecycleScope.launch {
            if (!healthServicesManager.isExerciseInProgress()) {
                // Ends an exercise that was left in PREPARING
                if (lastState == ExerciseState.PREPARING) {
                    // endExercise runs in its own coroutine, and stopSelf is called without
                    // waiting for it to finish.
                    lifecycleScope.launch {
                        healthServicesManager.exerciseClient.endExercise()
                    }
                }
                stopSelf()
            }
        }
    }

    /**
     * Uses a new scope on Main.immediate because lifecycleScope is cancelled once super.onDestroy
     * moves the lifecycle to DESTROYED. This ends an exercise that is still in progress.
     */
    override fun onDestroy() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            if (healthServicesManager.isExerciseInProgress()) {
                healthServicesManager.exerciseClient.endExercise()
            }
        }

        super.onDestroy()
    }

    /**
     * Reads the first HEART_RATE_BPM sample and returns when it is missing or zero, or when
     * activity -999999 does not exist. The reading is stored only if the table is empty or it
     * differs by 3 or more from the first stored row. Example: first stored 140, new 142 gives a
     * difference of 2 and is skipped; new 143 is inserted and set as the activity's ppm. Fractions
     * are truncated first.
     */
    private suspend fun updateHeartRate(exerciseUpdate: ExerciseUpdate) {
        val heartRate = exerciseUpdate.latestMetrics[DataType.HEART_RATE_BPM]?.first()?.value?.asDouble() ?: return
        val heartRateValue = heartRate.toDouble()
        if (heartRateValue == 0.0) {
            return
        }

        val database = AppRoomDatabase.getInstance(this)
        val sportActivityDao = database.sportActivityDao()
        val auxiliaryDao = database.auxiliaryDao()
        if (sportActivityDao.getSportActivityWithRelations(-999999) == null) {
            return
        }

        val heartRates = auxiliaryDao.getHeartRates()
        // Store the reading when there is none yet or it differs from the first stored one by 3 or more
        if (heartRates.isEmpty() || abs(heartRates.first().rate - heartRateValue.toLong()).toInt() >= 3) {
            val rate = heartRateValue.toLong()
            sportActivityDao.updatePpm(rate)
            auxiliaryDao.insertHeartRate(
                HeartRateDbo(0L, -999999L, rate, System.currentTimeMillis())
            )
        }
    }

    /**
     * Does nothing when an exercise is already in progress, so a second call neither restarts the
     * session nor shows the notification again. The notification appears only after
     * HealthServicesManager.startExercise returns.
     */
    suspend fun startExercise(
        exerciseType: ExerciseType,
        activityType: SportActivityTypes,
        isHeartRateRequired: Boolean,
        isCaloriesRequired: Boolean,
        isLocationRequired: Boolean
    ) {
        if (!healthServicesManager.isExerciseInProgress()) {
            healthServicesManager.startExercise(
                exerciseType,
                isHeartRateRequired,
                isCaloriesRequired,
                isLocationRequired
            )

            showForegroundNotification(activityType)
        }
    }

    /**
     * Adds the time since the last update to the reported duration only while lastState is ACTIVE.
     * In any other state it returns the reported duration unchanged.
     */
    fun getElapsedDuration(): Duration =
        if (lastState == ExerciseState.ACTIVE) {
            Duration.between(exerciseTiming.timestamp, Instant.now())
        } else {
            Duration.ZERO
        }.let {
            exerciseTiming.duration.plus(it)
        }

    /**
     * Does nothing when no exercise is in progress; in that case the foreground notification is
     * not removed here either.
     */
    suspend fun endExercise() {
        if (healthServicesManager.isExerciseInProgress()) {
            healthServicesManager.exerciseClient.endExercise()

            if (foregroundStarted) {
                foregroundStarted = false
                stopForeground(true)
            }
        }
    }

    /**
     * Runs its body once until foregroundStarted is cleared. It creates the channel, builds a
     * notification that opens MainActivity, wraps it in a Wear OngoingActivity and then starts the
     * foreground with the same notification id.
     */
    fun showForegroundNotification(types: SportActivityTypes) {
        if (!foregroundStarted) {
            foregroundStarted = true

            val notificationChannel = NotificationChannel(
                buildConfig.notificationChannelId,
                "Ongoing Exercise",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel)

            // Opens MainActivity for this activity type, passing types.value and false to its
            // launcher.
            val notificationIntent =
                MainActivity.Launcher.createIntent(this, types.value, false)

            // FLAG_IMMUTABLE meets the Android 12 rule that every PendingIntent declare its
            // mutability. FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent
            // with the same request code.
            val pendingIntentFlags =
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

            val pendingIntent = TaskStackBuilder.create(this)
                .run {
                    addNextIntentWithParentStack(notificationIntent)
                    // From API 34 the options bundle allows this pending intent to start the
                    // activity from the background. Earlier versions pass null.
                    getPendingIntent(
                        ZERO_INDEX,
                        pendingIntentFlags,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ActivityOptions.makeBasic()
                                .setPendingIntentBackgroundActivityStartMode(
                                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                                )
                                .toBundle()
                        } else {
                            null
                        }
                    )
                }

            val builder =
                NotificationCompat.Builder(
                    this,
                    buildConfig.notificationChannelId
                )
                    .run {
                        setContentTitle(getString(R.string.otwu))
                        setContentText(getString(R.string.ot_running))
                        setSmallIcon(R.drawable.ic_logo_app_white)
                        setContentIntent(pendingIntent)
                        setOngoing(true)
                        setCategory(NotificationCompat.CATEGORY_WORKOUT)
                        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    }

            // Elapsed-realtime base at which the exercise started.
            val durationBaseTime = SystemClock.elapsedRealtime() - getElapsedDuration().toMillis()

            // Status of the ongoing activity, with a stopwatch counting from that base.
            val ongoingActivityStatus =
                Status.Builder()
                    .addTemplate(getString(R.string.time_duration_template))
                    .addPart("duration", Status.StopwatchPart(durationBaseTime))
                    .build()

            // Both the animated and the static icon use this drawable. Unknown shares the running
            // icon.
            val resId: Int =
                when (types) {
                    is SportActivityTypes.Barre ->
                        R.drawable.ic_home_barre

                    is SportActivityTypes.CycloInDoor ->
                        R.drawable.ic_home_ciclo

                    is SportActivityTypes.Dance ->
                        R.drawable.ic_home_dance

                    is SportActivityTypes.Fitness ->
                        R.drawable.ic_home_fitness

                    is SportActivityTypes.KickBoxing ->
                        R.drawable.ic_home_boxing

                    is SportActivityTypes.Pilates ->
                        R.drawable.ic_home_pilates

                    is SportActivityTypes.Unknown,
                    is SportActivityTypes.Running ->
                        R.drawable.ic_home_running

                    is SportActivityTypes.Walking ->
                        R.drawable.ic_home_walking

                    is SportActivityTypes.Yoga ->
                        R.drawable.ic_home_yoga
                }

            // Uses the same builder and notification id 1 as startForeground below. apply runs
            // before builder.build(), so the posted notification carries the ongoing activity
            // data.
            val ongoingActivity =
                OngoingActivity.Builder(applicationContext, 1, builder)
                    .run {
                        setAnimatedIcon(
                            Icon.createWithResource(
                                applicationContext,
                                resId
                            )
                        )
                        setStaticIcon(
                            Icon.createWithResource(
                                applicationContext,
                                resId
                            )
                        )
                        setTouchIntent(pendingIntent)
                        setStatus(ongoingActivityStatus)
                    }
                    .build()

            ongoingActivity.apply(applicationContext)
            // Passes the location foreground service type together with the notification built
            // above.
            startForeground(
                1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        }
    }
}
