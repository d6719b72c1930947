/*
 * Receives sport sessions sent from a paired watch over Wearable channels, stores them in the
 * local Room database and reports them to analytics. The service dispatches on the channel path
 * when a channel opens. A single in-progress run either refreshes its stored copy or, once ended,
 * clears it along with the session flags. A list of finished tracks is reported one by one and
 * saved concurrently. After all saves finish, the code queues a network-bound upload worker and
 * signals the home screen to refresh.
 */
package es.braratra.android.project.services

import android.content.Intent
import android.util.Log

import es.braratra.android.project.common.util.DateFormats
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import es.braratra.android.project.analytics.ao.ClassInfo
import es.braratra.android.project.analytics.ao.RaceInfo

import session.SessionHolder
import com.google.android.gms.wearable.ChannelClient
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService

import app.heartrate.HeartRateDbo

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.commonfeatures.worker.SaveRemoteActivityWorker
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.locations.toLocationEntity
import es.braratra.android.project.data.local.sportActivities.SportTrackMapper
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo

import app.kilometer.RunningGoalEntity

import java.io.ObjectInputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Each handler reads its object synchronously, before launching a coroutine, because
 * onChannelOpened closes the stream in its finally block as soon as the handler returns.
 */
class GetChannelClientDataService : WearableListenerService() {

    /**
     * A null object or a track with any other id is ignored without error, because the cast is
     * safe and falls through.
     */
    private fun onCurrentRunningReceived(objectInputStream: ObjectInputStream) {
        val sportTrackBo = objectInputStream.readObject() as? SportTrackBo
        // Fixed id of the running in progress
        if (sportTrackBo != null && sportTrackBo.id.toLong() == -999999L) {
            // The DAO is fetched on the calling thread and used only in the ended branch; the
            // other branch gets its own DAOs inside saveSportTrackOnRoom.
            val trainingDao = AppRoomDatabase.getInstance(applicationContext).sportActivityDao()
            CoroutineScope(Dispatchers.IO).launch {
                // Any status other than Ended, Unknown included, counts as still running, so each
                // update re-saves the whole track.
                if (sportTrackBo.status !is SportTrackStatus.Ended) {
                    SessionHolder.session.setWearRunning(true)
                    saveSportTrackOnRoom(sportTrackBo)
                } else {
                    // The watch's run has ended: its in-progress copy goes, as removeRunningLocalData
                    // clears a run, so the phone's next run starts on its own.
                    SessionHolder.session.setWearRunning(false)
                    // Status and last session time are reset together with the wear flag, so
                    // session state does not point at the deleted row.
                    SessionHolder.session.setSportTrackStatus(SportTrackStatus.Unknown.code)
                    SessionHolder.session.setLastSessionTime(0)
                    trainingDao.deleteSportActivity(-999999L)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onSportTrackListReceived(objectInputStream: ObjectInputStream) {
        // The cast is unchecked: the elements are only known to be SportTrackBo when each is used,
        // and a null or empty list does nothing.
        val sportTrackList = objectInputStream.readObject() as? List<SportTrackBo>
        if (!sportTrackList.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                sportTrackList.map { sportTrack ->
                    val startTime = sportTrack.dateCalendar.timeInMillis
                    // Duration is in seconds, so 1800 gives 1,800,000 ms; a start of 10:00 then
                    // yields an end of 10:30.
                    val durationMillis = sportTrack.duration * 1000L
                    val realDurationTime = startTime + durationMillis
                    val endSportActivityDate = DateFormats.formatDateTime(Calendar.getInstance().also {
                        it.timeInMillis = realDurationTime
                    })
                    val startSportActivityDate = DateFormats.formatDateTime(sportTrack.dateCalendar)

                    if (sportTrack.sportType is SportActivityTypes.Running) {
                        // km truncates, so a distance of 5,430 gives 5.43 and is reported as 5.
                        val running = RaceInfo(
                            startTime = startSportActivityDate,
                            endTime = endSportActivityDate,
                            km = (sportTrack.distance / 1000.0F).toInt(),
                            averagePace = sportTrack.paceKm,
                            kcal = sportTrack.totalCalories,
                            elevation = sportTrack.slopeAverage,
                            ppm = sportTrack.ppmAverage
                        )
                        AnalyticsHelper.endRace(running)
                    } else {
                        // An empty video id is treated as no video, which leaves every video field
                        // of ClassInfo null.
                        val videoSummaryAo = if (sportTrack.videoSummary.id.isNotEmpty()) {
                            sportTrack.videoSummary
                        } else {
                            null
                        }
                        // The phone's stored video gives the type and watched share only when it is this track's.
                        val storedSummary = SessionHolder.session.videoSummary?.takeIf { it.id == videoSummaryAo?.id }

                        val adapterTraining = ClassInfo(
                            startTime = startSportActivityDate,
                            endTime = endSportActivityDate,
                            itemId = videoSummaryAo?.id,
                            sportId = videoSummaryAo?.sportId,
                            discipline = videoSummaryAo?.disciplineName,
                            intensity = videoSummaryAo?.intensity,
                            duration = videoSummaryAo?.duration,
                            level = videoSummaryAo?.level,
                            trainer = videoSummaryAo?.trainer,
                            contentType = storedSummary?.contentType ?: sportTrack.sportType.value,
                            kcal = sportTrack.totalCalories,
                            ppm = sportTrack.ppmAverage,
                            completedPercentage = storedSummary?.watchedPercentage
                        )
                        AnalyticsHelper.endClass(adapterTraining)
                    }

                    // Analytics run in order inside map, but each save is started as its own child
                    // coroutine, so the saves overlap; awaitAll holds the upload until every track
                    // is stored.
                    async {
                        saveSportTrackOnRoom(sportTrack)
                    }
                }.awaitAll()

                // The worker runs only with a connected network and retries with linear backoff
                // starting from WorkManager's minimum delay.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val saveRemoteActivityWorker = OneTimeWorkRequest.Builder(SaveRemoteActivityWorker::class.java)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .build()
                // REPLACE cancels any pending work under the same unique name, so a burst of lists
                // leaves just one queued upload.
                WorkManager.getInstance(applicationContext).enqueueUniqueWork("SAVE_REMOTE_ACTIVITY_LIST_WORKER_NAME", ExistingWorkPolicy.REPLACE, saveRemoteActivityWorker)
                // The session flag records the refresh request, and the broadcast carries the same
                // request as an extra.
                SessionHolder.session.homeDataRefresh = true
                sendBroadcast(Intent("RECEIVER_INTENT").apply {
                    putExtra("REFRESH_HOME_DATA_KEY", true)
                })
            }
        }
    }

    /**
     * The activity row is inserted first, followed by its locations, heart rates and per-kilometre
     * goals. Locations and goals are keyed by the track id, while each heart rate keeps its own
     * runningId.
     */
    private suspend fun saveSportTrackOnRoom(sportTrack: SportTrackBo) {
        val training = AppRoomDatabase.getInstance(applicationContext)
        val dao = training.sportActivityDao()
        val locationDao = training.locationDao()
        val heartRateDao = training.auxiliaryDao()
        val runningGoalDao = training.runningGoalDao()
        val sportTrackEntity = SportTrackMapper.toSportTrackEntity(sportTrack)
        dao.insertSportActivity(sportTrackEntity)

        val listLocationsEntity = sportTrack.locations.map { locationBo ->
            toLocationEntity(locationBo, sportTrack.id.toLong())
        }
        locationDao.insertLocations(listLocationsEntity)
        val heartRateList = sportTrack.heartRates.map { heartRateBo ->
            HeartRateDbo(
                0L,
                heartRateBo.runningId,
                heartRateBo.rate,
                heartRateBo.timeInMillis
            )
        }
        heartRateDao.insertHeartRates(heartRateList)
        val items = sportTrack.kilometers.map { kilometerBo ->
            RunningGoalEntity(
                0L,
                sportTrack.id.toLong(),
                kilometerBo.duration,
                kilometerBo.distance,
                kilometerBo.ppm,
                kilometerBo.initTime,
                kilometerBo.finishedTime
            )
        }
        // Goals are inserted one call at a time, unlike locations and heart rates, which go in as
        // lists.
        items.forEach { runningGoalDao.insertRunningGoal(it) }
    }

    override fun onChannelOpened(channel: ChannelClient.Channel) {
        // The stream arrives asynchronously through a Task, so all reading happens in the success
        // listener, and a failed Task skips it.
        Wearable.getChannelClient(applicationContext).getInputStream(channel).addOnSuccessListener { inputStream ->
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(inputStream)
                // Unknown paths are ignored, but the stream is still closed.
                when (channel.path) {
                    "/wear_path_running" -> onCurrentRunningReceived(objectInputStream)
                    "/wear_path_sport_track_list" -> onSportTrackListReceived(objectInputStream)
                }
            } catch (e: Exception) {
                // Deserialization and database-setup errors are reported to Crashlytics. If that
                // call itself throws, the message is logged instead, so the listener never
                // rethrows.
                try {
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (t: Throwable) {
                    t.message?.let { Log.e("UNKNOWN", it) }
                }
            } finally {
                objectInputStream?.close()
            }
        }
    }

}
