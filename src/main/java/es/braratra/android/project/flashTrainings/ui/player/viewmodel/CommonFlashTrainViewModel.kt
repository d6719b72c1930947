/*
 * Holds the shared state and helpers behind the flash-training video player: a pool of player
 * entries kept in position order, a list of favorite video ids, and a transition state that holds
 * the running animator. Favorite changes go through the use case on the default dispatcher, and
 * the resulting flow is forwarded into favoriteState. Preloading reads the visible adapter range
 * from a RecyclerView and turns each adapter position into a pool index by subtracting videoIndex
 * before it calls players.preload. startTransition gets a holder's player ready, then transitionIn
 * animates the player view from the item's bounds to the target view's bounds and calls the
 * caller's callback when the animation ends.
 */
package es.braratra.android.project.flashTrainings.ui.player.viewmodel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCase
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.flashTrainings.utils.PreCachingService
import kotlinx.coroutines.launch
import playerevent.PlayerEvent
import playerholder.VideoPlayerViewHolder
import playerpool.PlayerPool
import session.SessionDataSource
import transition.TransitionListener
import transition.TransitionState

/**
 * Open so that screens can extend it; sessionDataSource overrides the property declared by
 * BaseViewModel.
 */
open class CommonFlashTrainViewModel(val updateFavoriteFlashVideoUseCase: UpdateFavoriteFlashVideoUseCase,
                                     val dispatchers: CoroutineDispatchers,
                                     override val sessionDataSource: SessionDataSource) : BaseViewModel() {
    /**
     * Filled by updateFavoriteFlashVideo, which hands each use-case result to it through
     * emitSource.
     */
    val favoriteState = CoroutineLiveData<Event<Resource<Boolean>>>(dispatchers)

    val players = PlayerPool()
    val transition = TransitionState()

    var currentIndex = 0
    /**
     * updateFavoriteVideoIds adds ids here and removes them.
     */
    var favoriteVideoIds = arrayListOf<String>()

    // Replaces the entry with the same position, otherwise inserts it after the last matching entry
    fun setPlayerEntry(newEntry: PlayerEvent) {
        // Entries match on position alone. The old player is stopped and released before its entry
        // is removed, and the new entry takes over the same list slot.
        val existingIndex = players.items.indexOfFirst { it.position == newEntry.position }
        val insertionIndex = when {
            existingIndex != -1 -> {
                val old = players.items[existingIndex]
                old.player.stop()
                old.player.release()
                players.items.removeAt(existingIndex)
                existingIndex
            }
            players.items.isEmpty() -> 0
            else -> {
                // The result is one past the last list index whose entry has a lower position; if
                // none matched, the new entry goes at index 0.
                var index = 0
                // Example: with positions [1, 3, 5] and a new position of 4, indices 0 and 1 are
                // lower, so index ends at 2 and the list becomes [1, 3, 4, 5]. The loop never
                // stops early, so in an unsorted list the last lower entry decides the slot.
                players.items.forEachIndexed { i, entry ->
                    if (entry.position < newEntry.position) {
                        index = i + 1
                    }
                }
                index
            }
        }
        players.items.add(insertionIndex, newEntry)
    }

    fun updateFavoriteVideoIds(videoId: String, favorite: Boolean) {
        // Adding skips an id that is already stored, so unmarking removes its only copy.
        if(!favorite) {
            val removeIndex = favoriteVideoIds.indexOfFirst { it == videoId }
            if (removeIndex != -1) {
                favoriteVideoIds.removeAt(removeIndex)
            }
        } else {
            if (!favoriteVideoIds.contains(videoId)) favoriteVideoIds.add(videoId)
        }
    }

    /**
     * Setting playWhenReady to false pauses the player without stopping or releasing it, so it
     * keeps its media and playback position.
     */
    fun pauseActivePlayer() {
        // Only the first playing entry is paused.
        val pausedIndex = players.items.indexOfFirst { it.player.isPlaying }
        if (pausedIndex != -1) {
            players.items[pausedIndex].player.playWhenReady = false
        }
    }

    /**
     * Releases all players.
     */
    fun releaseAllPlayers() {
        // Unlike the replacement in setPlayerEntry, players are released here without a stop call.
        // The list is cleared afterwards so that no released player stays in the pool.
        players.items.forEach {
            it.player.release()
        }
        players.items.clear()
    }

    fun precacheVideos(context: Context, videos: List<VideoSummaryBo>) {
        // The work request below is built without input data, so the HLS URLs reach the work only
        // through the session data source. They must be stored before the work is enqueued.
        sessionDataSource.setPreCachingVideoUrls(videos.map { actualVideo -> actualVideo.videoHlsUrl })

        val workRequest = OneTimeWorkRequestBuilder<PreCachingService>().build()
        // Each call enqueues a new one-time request; earlier requests are neither cancelled nor
        // replaced here.
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    /**
     * videoIndex is the adapter position of the first video, so a pool index is the adapter
     * position minus videoIndex. Nothing happens unless shouldPreload is true and the layout
     * manager is a LinearLayoutManager that reports a visible item.
     */
    fun preloadVisibleVideos(videoSource: FragmentActivity?,
                             recyclerView: RecyclerView?,
                             videoIndex: Int,
                             shouldPreload: Boolean,
                             preloadNext: Boolean,
                             preloadFirstVisibleOnly: Boolean) {
        if (shouldPreload) {
            if (preloadNext) {
                // We only preload up to 2 items and preferably preload items which are likely to be left/right when they settle

                val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
                // Both positions are -1 when there is no LinearLayoutManager or no item is
                // visible.
                var first = layoutManager?.findFirstVisibleItemPosition() ?: -1
                var last = layoutManager?.findLastVisibleItemPosition() ?: -1
                // Skips the case where nothing is visible or every visible item lies before the
                // first video.
                if (first != -1 && last >= videoIndex) {
                    // Clamp the first position to the video index
                    if (first in 0..(videoIndex - 1)) first = videoIndex
                    if (first == last) {
                        players.preload(first - videoIndex, true)
                    } else if (first + 1 == last) {
                        players.preload(first - videoIndex, true)
                        players.preload(first - videoIndex + 1, false)
                    } else {
                        // With three or more items visible, the window is capped at three (for
                        // example, first 3 and last 7 gives last 5). Then the end with greater
                        // visibility is preloaded along with its next index, and equal visibility
                        // preloads nothing.
                        if (last - first > 2) {
                            last = first + 2
                        }
                        val firstVisibility = players.visibilityOf(videoSource, recyclerView, first)
                        val lastVisibility = players.visibilityOf(videoSource, recyclerView, last)
                        if (firstVisibility > lastVisibility) {
                            players.preload(first - videoIndex, true)
                            players.preload(first - videoIndex + 1, false)
                        } else if (firstVisibility < lastVisibility) {
                            players.preload(last - videoIndex, true)
                            players.preload(last - videoIndex + 1, false)
                        }
                    }
                }
            } else {
                if (preloadFirstVisibleOnly) {
                    // Only the first visible video is preloaded
                    val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
                    // Example: with first at 0 and videoIndex at 2, the maxOf clamp gives pool
                    // index 0.
                    val first = layoutManager?.findFirstVisibleItemPosition() ?: -1
                    if (first != -1) {
                        // Clamp the first position to the video index
                        players.preload(maxOf(first, videoIndex) - videoIndex, true)
                    }
                } else {
                    val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
                    var first = layoutManager?.findFirstVisibleItemPosition() ?: -1
                    var last = layoutManager?.findLastVisibleItemPosition() ?: -1

                    // Same range check as the preloadNext branch. Here only one player is
                    // preloaded, and always with true.
                    if (first != -1 && last >= videoIndex) {
                        // Clamp the first position to the video index
                        if (first in 0..(videoIndex - 1)) first = videoIndex

                        if (first == last) {
                            players.preload(first - videoIndex, true)
                        } else {
                            // The window is capped at two items, and the more visible of the pair
                            // is preloaded; a tie preloads nothing.
                            if (last - first > 1) {
                                last = first + 1
                            }
                            val firstVisibility = players.visibilityOf(videoSource, recyclerView, first)
                            val lastVisibility = players.visibilityOf(videoSource, recyclerView, last)
                            if (firstVisibility > lastVisibility) {
                                players.preload(first - videoIndex, true)
                            } else if (firstVisibility < lastVisibility) {
                                players.preload(last - videoIndex, true)
                            }
                        }
                    }
                }
            }
        }
    }

    fun updateFavoriteFlashVideo(videoId: String, marked: Boolean) {
        // Runs on the default dispatcher. The flow from the use case is wrapped as LiveData in
        // this coroutine's context and passed to favoriteState as a new source.
        viewModelScope.launch(dispatchers.default) {
            val flow = updateFavoriteFlashVideoUseCase.invoke(videoId, marked)
            favoriteState.emitSource(flow.asLiveData(coroutineContext))
        }
    }

    fun startTransition(holder: VideoPlayerViewHolder, listener: Player.Listener, doAfterTransition: () -> Unit) {
        // If the holder's current player view has no ExoPlayer, nothing happens and
        // doAfterTransition is never called.
        val videoPlayer = holder.currentPlayerView?.player as? ExoPlayer
        if (videoPlayer != null) {
            // Start buffering of this player, if it is not already; one whose clip has ended starts it over
            if (!videoPlayer.isPlaying) {
                // A player whose clip has ended is rewound before it is preloaded.
                if (videoPlayer.playbackState == Player.STATE_ENDED) videoPlayer.seekTo(0)
                // Pool index of this holder. Example: adapterPosition 5 with firstPosition 2 gives
                // 3, matching the videoIndex offset used in preloadVisibleVideos.
                val tabIndex = holder.adapterPosition - holder.firstPosition
                players.preload(tabIndex, true)
            }

            // Update UI to match the transitionable player state
            holder.cover?.setImageDrawable(holder.image?.drawable)
            videoPlayer.addListener(listener)
            // The player view that animates in shares the same player instance as the current
            // view.
            holder.playerView?.player = videoPlayer

            val __animator = transition.animator
            if (__animator != null) {
                // A running animation is cancelled first so that two sets never drive playerView
                // at once. The cancel also notifies the old set's end listeners.
                __animator.cancel()
            }

            transitionIn(
                holder.targetView,
                holder.playerView,
                holder.itemView,
                holder.cover,
                doAfterTransition
            )
        }
    }

    private fun transitionIn(
        targetView: View?,
        playerView: PlayerView?,
        viewToVanish: View,
        thumbView: ImageView?,
        doAfterTransition: () -> Unit
    ) {
        val boundsTo = Rect()
        val boundsFrom = Rect()
        val offset = Point()

        viewToVanish.getGlobalVisibleRect(boundsTo)
        targetView?.getGlobalVisibleRect(boundsFrom, offset)
        // If targetView is null, offset stays at (0, 0) and boundsFrom stays empty.
        boundsTo.offset(-offset.x, -offset.y) // Normalise the coordinates relative to the videoBo holder
        boundsFrom.offset(-offset.x, -offset.y) // Normalise the coordinates relative to the videoBo holder

        val start = RectF(boundsTo)
        val finish = RectF(boundsFrom)

        val scale: Float

        // Widens or heightens the start rect so it takes the finish rect's aspect ratio, centred
        // on the item. Example: a start of 200x100 and a finish of 400x100 give a scale of 1, a
        // desired width of 400 and a margin of 100, so start grows 100 on each side.
        if (finish.width() / finish.height() > start.width() / start.height()) {
            scale = start.height() / finish.height()
            val desiredWidth = finish.width() * scale
            val newMargin = (desiredWidth - start.width()) / 2
            start.left -= newMargin.toInt()
            start.right += newMargin.toInt()
        } else {
            // Here the widths are matched instead, and the height grows by an equal margin above
            // and below.
            scale = start.width() / finish.width()
            val desiredHeight = finish.height() * scale
            val newMargin = (desiredHeight - start.height()) / 2
            start.top -= newMargin.toInt()
            start.bottom += newMargin.toInt()
        }

        val fadeInThumb = 0f

        // The vanishing item is hidden at once rather than faded, because its alpha is set to 0
        // before the animation starts.
        viewToVanish.alpha = fadeInThumb

        playerView?.visibility = View.VISIBLE
        // A pivot at (0, 0) makes scaling grow from the top-left corner, which matches X and Y
        // animating that same corner.
        playerView?.pivotX = 0f
        playerView?.pivotY = 0f

        // The set is stored in the transition state so that the next startTransition can cancel
        // it. Its four animators run together, moving the corner from start to finish while the
        // scale goes from scale to 1.
        transition.animator = AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(playerView, View.X, start.left, finish.left))
                .with(ObjectAnimator.ofFloat(playerView, View.Y, start.top, finish.top))
                .with(ObjectAnimator.ofFloat(playerView, View.SCALE_X, scale, 1f))
                .with(ObjectAnimator.ofFloat(playerView, View.SCALE_Y, scale, 1f))

            duration = transition.duration
            interpolator = DecelerateInterpolator()
            addListener(TransitionListener(transition, thumbView, playerView))
            // This listener is added after TransitionListener, and listeners are notified in the
            // order they were added.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    doAfterTransition()
                }
            })
            start()
        }
    }
}
