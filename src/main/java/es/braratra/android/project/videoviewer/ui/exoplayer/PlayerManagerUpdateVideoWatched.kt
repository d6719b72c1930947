package es.braratra.android.project.videoviewer.ui.exoplayer

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.updateVideoWatched(manager: VideoPlayerManager) {
    while (isActive) {
        val actualSecond = manager.player?.currentPosition?.div(1000)?.toInt()
        // The same second is handled once unless forceUpdate is set. If watchedSeconds is null,
        // contains yields null rather than false, so only forceUpdate gets through.
        if (manager.watchedSeconds?.contains(actualSecond) == false || manager.forceUpdate) {
            manager.watchedSeconds?.add(actualSecond ?: 0)
            val progress = manager.currentProgress()
            manager.analyticsListener.apply {
                onProgress(progress, manager.totalDuration())
                // Completion is checked first, so a milestone equal to completionPercentage fires
                // onComplete instead of onMilestone.
                if (progress == manager.completionPercentage) {
                    onComplete()
                } else if (progress == 25 || progress == 50 || progress == 75 || progress == 10) {
                    onMilestone(
                        progress = progress
                    )
                }
            }
            // The end is taken one second early, e.g. a 60000 ms duration counts as ended at 59000
            // ms.
            val totalDuration = (manager.player?.duration ?: 0L) - TimeUnit.SECONDS.toMillis(1)
            val actualProgress = manager.player?.currentPosition ?: 0L
            if (actualProgress >= totalDuration) {
                manager.player?.pause()
                manager.analyticsListener.onVideoEnded()
                if (manager.forceUpdate) {
                    manager.handleFinish(true)
                } else {
                    manager.job?.cancel()
                }
                manager.isWatched = true
            }
        }
        delay(1000L)
    }
}
