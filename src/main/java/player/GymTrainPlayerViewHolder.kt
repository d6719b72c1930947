/*
 * Each bind builds a new ExoPlayer for the page's HLS url, hands it to the listener through
 * onPlayerReady and starts a one-second ticker on the main looper. While the video plays, the
 * ticker records the current second and reports the start (once per bind) and the progress. The
 * ended state shows the finished view and reports completion. bind calls release first, so a
 * reused page never keeps two players or two tickers.
 */
package player

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.view.PlayerPageListener
import listener.VideoEventListener
import media.MediaManager

/**
 * A page of the flash player: its video's own player (handed to the screen, which starts it),
 * the played one-second segments and the watched percentage, the favourite mark and the
 * finished view with the next video.
 */
class GymTrainPlayerViewHolder(
	itemView: View,
	val listener: VideoEventListener,
	private val pages: PlayerPageListener,
	private val mediaManager: MediaManager,
) : RecyclerView.ViewHolder(itemView) {

	/**
	 * The views are looked up as nullable, so a layout that lacks one of them just skips that
	 * part.
	 */
	private val playerView: PlayerView? = itemView.findViewById(R.id.gym_train_player_page__player)
	private val title: TextView? = itemView.findViewById(R.id.gym_train_player_page__label__title)
	private val favorite: ImageView? = itemView.findViewById(R.id.gym_train_player_page__img__favorite)
	private val finishedView: View? = itemView.findViewById(R.id.gym_train_player_page__container__finished)
	private val nextVideo: TextView? = itemView.findViewById(R.id.gym_train_player_page__label__next)

	var video: VideoSummaryBo? = null
	var player: ExoPlayer? = null
	/** The played seconds of the video, one entry each. */
	val playedSegments = LinkedHashSet<Long>()
	/**
	 * Reset on every bind, so onVideoStarted fires once for each bound video.
	 */
	private var started = false
	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Re-posts itself every second. Positions are cut to whole seconds, so 4.2 s and 4.9 s both
	 * add entry 4, and the set's size counts distinct seconds played.
	 */
	private val ticker = object : Runnable {
		override fun run() {
			// Returns without re-posting when there is no player or video, which ends the loop.
			val current = player ?: return
			val item = video ?: return
			if (current.isPlaying) {
				playedSegments.add(current.currentPosition / 1000)
				if (!started) {
					started = true
					listener.onVideoStarted(item)
				}
				// Sent every second while the video plays, together with the count of distinct
				// seconds played.
				listener.onVideoProgress(item, getProgressPercentage(), playedSegments.size)
			}
			handler.postDelayed(this, 1000)
		}
	}

	private val playerListener = object : Player.Listener {
		override fun onPlaybackStateChanged(playbackState: Int) {
			val item = video ?: return
			if (playbackState == Player.STATE_ENDED) {
				setFinishedViewVisible(true)
				listener.onVideoFinished()
				// Completion is always reported as 100, whatever getProgressPercentage gives.
				listener.onVideoCompleted(item, 100, playedSegments.size)
			}
		}
	}

	fun bind(item: VideoSummaryBo, position: Int) {
		video = item
		title?.text = item.title
		favorite?.isSelected = item.playlistIds.isNotEmpty()
		favorite?.setOnClickListener { listener.onFavoriteClicked(item) }
		playerView?.setOnClickListener { pages.onPlayerTapped() }
		nextVideo?.text = pages.getNextVideoTitle(position)
		nextVideo?.visibility = if (pages.hasNextVideo(position)) View.VISIBLE else View.GONE
		nextVideo?.setOnClickListener { pages.onNextVideoClicked() }
		setFinishedViewVisible(false)
		// Stops the previous ticker and detaches any previous player, and reports that release
		// under the position now being bound.
		release(position)
		val newPlayer = ExoPlayer.Builder(itemView.context).setMediaSourceFactory(mediaManager.dataSourceFactory).build()
		newPlayer.setMediaItem(MediaItem.fromUri(item.videoHlsUrl))
		newPlayer.addListener(playerListener)
		// Only loads the media. Playback is left to the screen that receives the player.
		newPlayer.prepare()
		player = newPlayer
		playerView?.player = newPlayer
		// Cleared after release, so the new video's segments and start flag begin from zero.
		playedSegments.clear()
		started = false
		// Posted rather than run, so the first tick comes after bind returns.
		handler.post(ticker)
		// Done last, so the listener receives a player that is fully set up and already shown in
		// the view.
		listener.onPlayerReady(position, newPlayer)
	}

	fun setFavorite(isFavorite: Boolean) {
		favorite?.isSelected = isFavorite
	}

	/** Percent of the video played so far (0 before its length is known). */
	fun getProgressPercentage(): Int {
		val current = player ?: return 0
		// Prefers the player's own length. Until that is known (a negative unset value), it falls
		// back to the video's seconds times 1000.
		val duration = current.duration.takeIf { it > 0 } ?: ((video?.duration ?: 0) * 1000L)
		// For example, 30000 ms into a 120000 ms video gives 25. coerceIn keeps the result within
		// 0..100.
		return if (duration <= 0) 0 else (current.currentPosition * 100 / duration).toInt().coerceIn(0, 100)
	}

	fun setFinishedViewVisible(visible: Boolean) {
		finishedView?.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/** Drops the page's player; the screen releases its copy of it. */
	fun release(position: Int) {
		// Removed first, so a pending tick cannot read the player being dropped.
		handler.removeCallbacks(ticker)
		// Reported only when a player exists, so a second release in a row reports nothing.
		if (player != null) listener.onPlayerReleased(position)
		player?.removeListener(playerListener)
		playerView?.player = null
		player = null
	}
}
