package spotifyview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.spotify.protocol.types.PlayerState

/** A view of the Spotify player: its play/pause button follows the player's state. */
abstract class BaseSpotifyView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
	FrameLayout(context, attrs, defStyleAttr) {

	abstract fun setPauseButtonDrawable(player: PlayerState)
}
