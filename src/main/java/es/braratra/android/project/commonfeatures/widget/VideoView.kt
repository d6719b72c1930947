/*
 * Wraps a PlayerView around an ExoPlayer that is built on the first non-null setVideo; later paths
 * reuse that player and only replace its media item. Playback is muted, loops and starts when
 * ready while the view is attached. Detaching only pauses it. The player is stopped and released
 * either by setVideo(null) or when the host LifecycleOwner reaches ON_DESTROY. The error listener
 * must be set before the player is built, because it is copied into the ExoPlayerController only
 * at creation.
 */
package es.braratra.android.project.commonfeatures.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.helpers.CommonFeaturesHelpers
import es.braratra.android.project.commonfeatures.helpers.ExoPlayerController

class VideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), LifecycleObserver {

    /**
     * This is null until the first non-null setVideo, and null again after setVideo(null) or
     * onDestroy; while it is non-null, a player exists.
     */
    private var playerController: ExoPlayerController? = null

    private val playerView: PlayerView

    /**
     * The path is kept after onDestroy, so a later attach rebuilds the player for the same path;
     * only setVideo(null) clears it.
     */
    private var videoUrl: String? = null
    private var listener: ExoPlayerController.ErrorListener? = null

    init {
        inflate(context, R.layout.view__video, this)
        playerView = findViewById(R.id.video__player)
    }

    fun getListener(): ExoPlayerController.ErrorListener? = listener

    override fun onAttachedToWindow() {
        // If there is no player but a path is remembered, for example after onDestroy released it,
        // setVideo builds a new one; otherwise the existing player is muted again and resumed.
        if (playerController == null) {
            videoUrl?.let {
                setVideo(it)
            }
        } else {
            if (isAttachedToWindow) {
                playerController?.let {
                    ExoPlayerController.mute(it)
                    it.exoPlayer.playWhenReady = true
                }
            }
        }

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // This pauses without releasing, so reattaching resumes the same player and its media.
        playerController?.exoPlayer?.playWhenReady = false
        super.onDetachedFromWindow()
    }

    /**
     * Runs only after a non-null setVideo has registered this view with a LifecycleOwner context.
     * It unregisters first, then frees the player, so the destroyed host's lifecycle keeps no
     * reference to this view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        playerController?.let {
            it.exoPlayer.stop()
            it.exoPlayer.release()
        }
        playerController = null
    }

    fun setVideo(path: String?) {
        videoUrl = path
        if (path == null) {
            playerController?.let {
                it.exoPlayer.stop()
                it.exoPlayer.release()
            }
            playerController = null
        } else {
            (context as? LifecycleOwner)?.lifecycle?.let {
                it.removeObserver(this)
                it.addObserver(this)
            }
            var controller = playerController
            if (controller == null) {
                // The listener is read only here, so a setListener call made after the controller
                // exists does not reach it.
                val errorListener = listener
                playerView.useController = false
                controller = ExoPlayerController()
                controller.errorListener = errorListener
                val playerContext = context
                controller.context = playerContext
                controller.exoPlayer = ExoPlayer.Builder(playerContext)
                    .setTrackSelector(DefaultTrackSelector(controller.context))
                    .setLoadControl(DefaultLoadControl())
                    .setRenderersFactory(DefaultRenderersFactory(controller.context))
                    .setBandwidthMeter(DefaultBandwidthMeter.Builder(controller.context).build())
                    .build()
                controller.exoPlayer.addListener(controller.playerEventListener)
                ExoPlayerController.mute(controller)
                playerView.player = controller.exoPlayer
                playerView.player?.playWhenReady = true
                playerView.setShutterBackgroundColor(Color.WHITE)
                // Repeat-all loops the single media item; mute, autoplay and the white shutter are
                // applied once, when the player is created.
                controller.exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
            }
            playerController = controller
            // A reused controller only swaps its media item and prepares again.
            controller.exoPlayer.setMediaItem(MediaItem.fromUri(path))
            controller.exoPlayer.prepare()
            context
            // Playback resumes here only when the view is attached; otherwise onAttachedToWindow
            // resumes it later.
            if (isAttachedToWindow) {
                playerController?.let {
                    ExoPlayerController.mute(it)
                    it.exoPlayer.playWhenReady = true
                }
            }
        }
    }


    fun setMediaManager(mediaManager: CommonFeaturesHelpers?) {
    }

    fun setListener(listener: ExoPlayerController.ErrorListener?) {
        this.listener = listener
    }

    fun setScaleType(scaleType: ScaleType) {
        var lp: ViewGroup.LayoutParams? = playerView.layoutParams
        // CENTER_CROP zooms to fill and crop, and FIT_END fits the whole frame aligned to the
        // bottom. Every other type stretches to fill, aligned to the top. The gravity changes only
        // when the player's layout params are FrameLayout params.
        val resizeMode = when (scaleType) {
            ScaleType.CENTER_CROP -> RESIZE_MODE_ZOOM

            ScaleType.FIT_END -> {
                lp = (playerView.layoutParams as? LayoutParams)?.apply { gravity = Gravity.BOTTOM }
                RESIZE_MODE_FIT
            }

            else -> {
                lp = (playerView.layoutParams as? LayoutParams)?.apply { gravity = Gravity.TOP }
                RESIZE_MODE_FILL
            }
        }
        playerView.resizeMode = resizeMode
        playerView.layoutParams = lp
    }
}
