/*
 * Plays a video URL muted and on a loop, adding the player view only once playback first reaches
 * the ready state. The player uses the media manager's data source factory and is remembered per
 * context and media item. A keyed remember sets it up once per player instance, and a
 * DisposableEffect releases it when it leaves composition or is replaced.
 */
package es.braratra.android.project.classdetails.presentation.composable

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.android.exoplayer2.util.Util
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import media.MediaManager

@Composable
fun VideoPlayer(
    videoUrl: String,
    mediaManager: MediaManager,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val videoPlaying = remember { mutableStateOf(false) }
    // The MIME type is inferred from the URL, so DASH, HLS or SmoothStreaming links get a matching
    // adaptive type. Any other URL gets null and is left for the player to detect.
    val mediaItem = MediaItem.Builder()
        .setUri(Uri.parse(videoUrl))
        .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(videoUrl))))
        .build()
    val exoPlayer = remember(context, mediaItem) {
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaManager.dataSourceFactory)
            .build()
    }

    // Keying on exoPlayer means the listener is added and prepare runs once per player, not on
    // every recomposition.
    remember(exoPlayer) { exoPlayer.apply {
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // The flag is never set back to false, so the view stays shown through any
                    // later buffering.
                    Player.STATE_READY -> {
                        videoPlaying.value = true
                    }
                }
            }
        })
        seekTo(0)
        setMediaItem(mediaItem)
        // Playback is muted, loops forever and starts as soon as prepare completes.
        volume = 0f
        repeatMode = Player.REPEAT_MODE_ALL
        playWhenReady = true
        prepare()
    } }

    if (videoPlaying.value) {
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                StyledPlayerView(context).apply {
                    player = exoPlayer
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            }
        )
    }

    // Because the effect is keyed on exoPlayer, the old player is released whenever a new one
    // replaces it.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
        }
    }
}
