/*
 * Polls the player once a second while the coroutine is active, marking each newly reached second
 * as watched and reporting progress, completion and milestones to the analytics listener. A
 * threshold fires when progress moves from the previous reading past it. Near the end, playback
 * pauses and the job is finished or cancelled.
 */
package es.braratra.android.project.videoviewer.ui.exoplayer

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.updateVideoWatched(manager: VideoPlayerManager) {
    var lastProgress = manager.currentProgress()
    while (isActive) {
        val actualSecond = manager.player?.currentPosition?.div(1000)?.toInt()
        // forceUpdate makes the step run even for a second already recorded.
        if (manager.watchedSeconds?.contains(actualSecond) == false || manager.forceUpdate) {
            manager.watchedSeconds?.add(actualSecond ?: 0)
            val progress = manager.currentProgress()
            val previous = lastProgress
            lastProgress = progress
            manager.analyticsListener.apply {
                onProgress(progress, manager.totalDuration())
                // Example: previous 23 and progress 27 fire a completionPercentage of 25.
                if (manager.completionPercentage in (previous + 1)..progress) {
                    onComplete()
                }
                // Skips completionPercentage so it is not reported as both completion and
                // milestone.
                listOf(10, 25, 50, 75).filter {
                    it != manager.completionPercentage && it in (previous + 1)..progress
                }.forEach {
                    onMilestone(
                        progress = it
                    )
                }
            }
            // The end point is one second before the duration, so 60000 ms ends at 59000 ms.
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
