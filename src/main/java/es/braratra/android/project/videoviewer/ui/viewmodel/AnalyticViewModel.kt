package es.braratra.android.project.videoviewer.ui.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.VideoAo
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.videoviewer.ui.exoplayer.VideoPlayerManager

/** The class player's analytics: the video as the events describe it, and its progress. */
class AnalyticViewModel : ViewModel() {

    /**
     * The video of [detail] at the player's position, or null while no detail is loaded. Workout
     * and challenge classes carry the programme's id ([workoutId]) under their type.
     */
    fun createVideoViewAo(
        contentType: String,
        workoutId: String,
        detail: TrainingDetailVo?,
        player: VideoPlayerManager?,
        isCasting: Boolean = false,
        workoutUuid: String? = null,
        challengeUuid: String? = null,
        isConnectionFrozen: Boolean = false,
    ): VideoAo? {
        detail ?: return null
        val type = TrainingType.newInstanceByContent(contentType)
        val url = detail.videoHlsUrl.ifEmpty { detail.videoMp4Url }
        return VideoAo(
            itemId = detail.id,
            title = detail.title,
            url = url,
            host = if (isCasting) "cast" else android.net.Uri.parse(url).host,
            duration = (player?.totalDuration() ?: detail.duration?.toLong())?.toString(),
            currentTime = player?.player?.currentPosition?.div(1000)?.toString(),
            percent = player?.getWatchedPercentage()?.toString(),
            visible = !isConnectionFrozen,
            typology = type.getTypology(),
            programId = workoutId.takeIf { type is TrainingType.Workout && it.isNotEmpty() },
            challengeId = workoutId.takeIf { type is TrainingType.Challenge && it.isNotEmpty() },
            programUuid = workoutUuid,
            challengeUuid = challengeUuid,
        )
    }

    /** Reports how far the class has played ([position]); [completed] for the last report. */
    fun trackVideoProgress(
        contentType: String,
        workoutId: String,
        detail: TrainingDetailVo?,
        player: VideoPlayerManager?,
        position: Number,
        completed: Boolean,
    ) {
        val video = createVideoViewAo(contentType, workoutId, detail, player) ?: return
        val progressed = video.copy(percent = if (completed) "100" else video.percent, currentTime = position.toString())
        AnalyticsHelper.onVideoProgressed(progressed)
    }
}
