/*
 * An abstract RecyclerView holder that reports video-watching progress to a `FlashTrainTracker`,
 * with subclasses supplying the current playback percentage. A once-per-second loop reads that
 * percentage on the main thread and hands it to `handleProgress`. `handleProgress` reports a start
 * event at 5%, progress at fixed milestones and one event at the tracker's own threshold.
 * `tracker` must be assigned before the loop runs, or the lateinit access throws.
 */
package es.braratra.android.project.flashTrainings.adapter.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import es.braratra.android.project.data.model.video.VideoSummaryBo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext


abstract class FlashTrainPlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected var infoView: View? = null
    private val watchedPercentages = ArrayList<Int>()
    var video: VideoSummaryBo? = null
    lateinit var tracker: FlashTrainTracker
    /**
     * These flags limit the start and threshold events to one each per holder; nothing here resets
     * them.
     */
    private var isStartTracked = false
    private var isThresholdTracked = false

    protected abstract fun currentPercentage(): Int

    /**
     * Waits five seconds, then starts a fade to alpha 0 on Main. The view keeps its place in the
     * layout.
     */
    private suspend fun makeInfoInvisibleAfterDelay() {
        delay(5000)
        withContext(Dispatchers.Main) {
            infoView?.animate()?.alpha(0f)
        }
    }

    private suspend fun CoroutineScope.updateVideoWatched() {
        while (isActive) {
            // The list grows by one per tick, so its size counts ticks: after 0, 1 and 2 are
            // stored, the next second is 3.
            val currentSecond = watchedPercentages.size
            if (!watchedPercentages.contains(currentSecond)) {
                watchedPercentages.add(currentSecond)
                // Only the read switches to Main. `handleProgress` then runs back in the loop's
                // context.
                val percentage = withContext(Dispatchers.Main) { currentPercentage() }
                handleProgress(percentage, currentSecond)
            }
            delay(1000)
        }
    }

    private fun handleProgress(percentage: Int, currentSecond: Int) {
        // Branches are tried in order, so a tracker threshold of 5, 10, 25, 50 or 75 is caught by
        // an earlier branch and is never tracked.
        when (percentage) {
            5 -> {
                if (!isStartTracked) {
                    video?.let {
                        tracker.trackVideoStart(it)
                        isStartTracked = true
                    }
                }
            }

            // No flag guards this branch. A video held at 25% for three ticks calls
            // `updateWatchProgress` three times, with three successive seconds.
            10, 25, 50, 75 -> {
                if (percentage >= 10) { // Validate at least 10% has been watched
                    absoluteAdapterPosition
                    tracker.refreshProgress()
                }
                video?.let {
                    tracker.updateWatchProgress(it, percentage, currentSecond)
                }
            }
            tracker.watchedThreshold() -> {
                if (!isThresholdTracked) {
                    video?.let {
                        tracker.trackWatchThreshold(it, percentage, currentSecond)
                        isThresholdTracked = true
                    }
                }
            }
        }
    }
}
