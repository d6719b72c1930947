/*
 * Marks one video as watched, using the video, workout and challenge ids from the work input data.
 * On success it tells the session and finishes; in every other case it asks to be retried. A video
 * id of "-1" is logged to Crashlytics together with the title, but it is still submitted.
 */
package es.braratra.android.project.commonfeatures.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import es.braratra.android.project.commonfeatures.usecases.SaveVideoAsWatchedUseCase
import es.braratra.android.project.data.repository.util.Resource
import session.SessionDataSource

class SaveVideoAsWatchedWorker(
    context: Context,
    params: WorkerParameters,
    private val saveVideoAsWatchedUseCase: SaveVideoAsWatchedUseCase
) : CoroutineWorker(context, params) {

    /**
     * This must be assigned before doWork reaches a success, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionDataSource: SessionDataSource

    override suspend fun doWork(): Result {
        val videoId = inputData.getString("VIDEO_ID_KEY")
        val workoutId = inputData.getString("WORKOUT_ID_KEY")
        val challengeId = inputData.getString("CHALLENGE_ID_KEY")
        val title = inputData.getString("VIDEO_TITLE")

        if (videoId == "-1") {
            val logMessage = "El vídeo con título $title ha dado un ID $videoId"
            FirebaseCrashlytics.getInstance().log(logMessage)
        }

        var resultError: Resource<Any>? = null

        // A missing video id makes the whole expression null, which leads to a retry. Missing
        // workout or challenge ids are sent as empty strings.
        when (val responseWorkout = videoId?.let { saveVideoAsWatchedUseCase(it, workoutId.orEmpty(), challengeId.orEmpty()) }) {
            is Resource.Success<*> -> {
                resultError = responseWorkout as? Resource.Success<Any>
            }

            else -> {}
        }

        // Only a Success stored above leads to success. Errors, other results and a null video id
        // all retry.
        return when (resultError) {
            is Resource.Success<*> -> {
                sessionDataSource.onVideoWatched()
                Result.success()
            }

            else -> {
                Result.retry()
            }
        }
    }
}
