package es.braratra.android.project.videoviewer.ui.exoplayer

import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import session.SessionHolder
import imageloader.loadImage
import imageoptions.ImageLoadOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import session.SessionDataSource

/**
 * Plays one class in the player view: the ExoPlayer behind a [ForwardingPlayer] that the view's
 * controls and the watch's commands use, from [position] on; the cover shows until the first frame.
 * While it plays, [updateVideoWatched] counts the seconds seen each second and tells the screen
 * the watched share, the milestones, when the share reaches [completionPercentage] (the class
 * counts as watched) and the end. A [fallback] item is played when the main one fails.
 */
class VideoPlayerManager(
    toolbarLayout: View?,
    val playerView: StyledPlayerView?,
    val exoPlayer: ExoPlayer,
    private val sessionDataSource: SessionDataSource,
    private val coverImage: ImageView?,
    coverImageUrl: String,
    private val listener: PlayerEventListener,
    position: Long,
    private val isStreaming: Boolean,
    private val isLive: Boolean,
    private val eventDuration: Long,
    private var fallback: MediaItem?,
    mediaItem: MediaItem,
) : Player.Listener {

    /** What the screen hears from the player. */
    interface PlayerEventListener {
        /** Each second while the class plays: the watched share in percent. */
        fun onVideoTimeChanged(time: Int, isPlaying: Boolean)

        /** The end of the class (or of a live event). */
        fun onVideoFinished()

        /** A milestone of the watched share (10, 25, 50, 75 %). */
        fun onVideoProgressed(duration: Int)

        /** The watched share reached the completion share: the class counts as watched. */
        fun onVideoCompleted()
    }

    /** The events the watched-seconds loop reports. */
    inner class AnalyticsListener {
        fun onProgress(progress: Int, total: Long) = listener.onVideoTimeChanged(progress, isPlaying())
        fun onMilestone(progress: Int) = listener.onVideoProgressed(progress)
        fun onComplete() = listener.onVideoCompleted()
        fun onVideoEnded() = listener.onVideoFinished()
    }

    val forwardingPlayer: ForwardingPlayer? = ForwardingPlayer(exoPlayer)

    /** The player the loop reads (the one on screen). */
    val player: Player? get() = forwardingPlayer

    val analyticsListener = AnalyticsListener()

    /** The seconds of the class seen so far. */
    val watchedSeconds: HashSet<Int>? = HashSet()

    /** Live events are followed every second, and end through [handleFinish]. */
    val forceUpdate: Boolean = isLive

    val completionPercentage = 100

    var isWatched = false

    var job: Job? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Hides the cover on the first frame; on an error plays the fallback item once. */
    val playerStateListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            coverImage?.visibility = View.GONE
        }

        override fun onPlayerError(error: PlaybackException) {
            val item = fallback ?: return
            fallback = null
            exoPlayer.setMediaItem(item)
            exoPlayer.prepare()
        }
    }

    init {
        coverImage?.loadImage(coverImageUrl, ImageLoadOptions())
        exoPlayer.addListener(this)
        exoPlayer.addListener(playerStateListener)
        playerView?.player = forwardingPlayer
        exoPlayer.setMediaItem(mediaItem, position)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    /** The watched share in percent: the seconds seen over the class's length. */
    fun currentProgress(): Int {
        val total = totalDuration()
        if (total <= 0) return 0
        return ((watchedSeconds?.size ?: 0) * 100 / total).toInt().coerceAtMost(100)
    }

    /** The class's length in seconds (a live event's own length). */
    fun totalDuration(): Long {
        if (isStreaming && eventDuration > 0) return eventDuration / 1000
        val duration = exoPlayer.duration
        return if (duration == C.TIME_UNSET) 0 else duration / 1000
    }

    fun getWatchedPercentage(): Int = currentProgress()

    fun isPlaying(): Boolean = forwardingPlayer?.isPlaying == true

    /** The end of a live event: the loop stops and the screen offers to watch it again. */
    fun handleFinish(finished: Boolean) {
        job?.cancel()
        job = null
        if (finished) analyticsListener.onVideoEnded()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        listener.onVideoTimeChanged(currentProgress(), isPlaying)
        if (isPlaying && job?.isActive != true && !isWatched) {
            job = scope.launch { updateVideoWatched(this@VideoPlayerManager) }
        }
    }

    fun release() {
        forwardingPlayer?.let { syncPlayerState(it) }
        scope.cancel()
        exoPlayer.removeListener(this)
        exoPlayer.removeListener(playerStateListener)
        playerView?.player = null
        exoPlayer.release()
    }

    companion object {
        /** Keeps the position in the session, where the player starts from when it opens again. */
        fun syncPlayerState(player: Player) {
            SessionHolder.session.write("KEY_VIDEO_POSITION", player.currentPosition)
        }
    }
}
