/*
 * Shows the playing Spotify track's title, album name and album art with play/pause and next
 * buttons, driven by the remote held by the injected SpotifyManager. The constructor inflates the
 * layout, injects the manager and binds the child views, so initValues must run after
 * construction. initValues wires the buttons and subscribes to player-state events, or asks the
 * manager to connect and then runs again. Each event goes through updateFromPlayerState, which may
 * notify the TrackListener and then refreshes the text, icon and album image.
 */
package es.braratra.android.project.spotify.manager.spotify

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import callbacks.ErrorForwarder
import callbacks.ResultForwarder
import dagger.android.HasAndroidInjector
import graphics.ImageLoaderHolder
import es.braratra.android.project.PlayerStateCallback
import es.braratra.android.project.data.model.running.RunningMusicBo
import imageloader.ImageLoader
import javax.inject.Inject
import spotifyapi.ImageApiClient
import spotifycall.PlayerStateSubscription
import spotifycall.ResultFuture
import spotifyview.BaseSpotifyView
import spotifyview.TrackListener

import session.SessionHolder
import com.inditex.oyshotwu.R
import com.spotify.protocol.types.Image
import com.spotify.protocol.types.ImageIdentifier
import com.spotify.protocol.types.ImageUri
import com.spotify.protocol.types.PlayerState

class TWUSpotifyView : BaseSpotifyView {

    /**
     * Set by the injector inside the constructor; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var twuSpotifyManager: SpotifyManager

    /**
     * Nullable because findViewById returns null when an id is missing from the inflated layout,
     * so every use goes through ?.
     */
    @JvmField val containerLayout : ConstraintLayout?
    @JvmField val albumImage : ImageView?
    @JvmField val trackNameView : TextView?
    @JvmField val trackAlbumView : TextView?
    @JvmField val nextButton : ImageView?
    @JvmField val playPauseButton : ImageView?

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, 0) {
        // With attachToRoot true the layout's children are added to this view. The cast below
        // requires the context to implement HasAndroidInjector; any other context throws
        // ClassCastException.
        val view = LayoutInflater.from(this.context).inflate(R.layout.twu_spotify_view, this, true)
        (this.context as HasAndroidInjector).androidInjector().inject(this)

        containerLayout = view.findViewById(R.id.spotify_container)
        albumImage = view.findViewById(R.id.spotify__album_image)
        trackNameView = view.findViewById(R.id.spotify__track_name)
        trackAlbumView = view.findViewById(R.id.spotify__track_album)
        nextButton = view.findViewById(R.id.spotify_next)
        playPauseButton = view.findViewById(R.id.spotify_play_pause)
    }

    /**
     * listenToPlayerState only decides whether listener hears of track changes; the views update
     * either way. If the remote exists but gives no subscription, control also falls through to
     * the connect-and-retry path.
     */
    fun initValues(listener: TrackListener?, listenToPlayerState: Boolean) {
        if (twuSpotifyManager.spotifyRemote != null) {
            playPauseButton?.setOnClickListener(PlayPauseClickListener(3, this))
            nextButton?.setOnClickListener(NextSongClickListener(2, this))
            containerLayout?.visibility = View.VISIBLE

            // subscription stays null when the remote has no player API.
            val subscription = twuSpotifyManager.spotifyRemote?.playerApi?.let {
                it.client.subscribe(PlayerState::class.java, "com.spotify.player_state")
            }
            if (subscription != null) {
                subscription.eventCallback = PlayerStateSubscription.EventCallback<PlayerState> { playerState ->
                    updateFromPlayerState(playerState, listenToPlayerState, listener)
                }
                if (subscription.connection != null && subscription.connection.isActive()) {
                    subscription.deliver()
                }
                // Returning here keeps a subscribed view from also taking the connect-and-retry
                // path below.
                return
            }
        }
        // Not connected yet: connect first, then set the view up again.
        twuSpotifyManager.connectToService {
            // On retry the listen flag is the caller's original argument.
            initValues(listener, listenToPlayerState)
        }
    }

    /**
     * A paused state gets the play icon and a playing state gets the pause icon; with a null
     * context the drawable is null and the button image is cleared.
     */
    override fun setPauseButtonDrawable(player: PlayerState) {
        val drawableResource = context?.let { context ->
            if (player.isPaused) {
                ImageLoaderHolder.ImageLoaderInstance.getDrawable(context, R.drawable.ic_spotify_play)
            } else {
                ImageLoaderHolder.ImageLoaderInstance.getDrawable(context, R.drawable.ic_spotify_pause)
            }
        }
        playPauseButton?.setImageDrawable(drawableResource)
    }

    /**
     * Asks once for the current player state and hands the result to PlayerStateCallback; with no
     * remote or player API it does nothing and, unlike initValues, does not connect.
     */
    fun refreshPlayerState() {
        twuSpotifyManager.spotifyRemote?.playerApi?.also {
            it.client.call(PlayerState::class.java, "com.spotify.get_player_state")?.setResultCallback(PlayerStateCallback(this))
        }
    }

    /**
     * Example: a paused track that can skip forward but not back yields RunningMusicBo(name,
     * artist, false, false, true), sent only when fireEventToListener is true. The album text view
     * shows the album name, while the listener gets the artist name.
     */
    private fun updateFromPlayerState(playerState: PlayerState, fireEventToListener: Boolean, listener: TrackListener?) {
        val trackName = playerState.track.name
        val trackArtistName = playerState.track.artist.name
        val canSkipNext = playerState.playbackRestrictions.canSkipNext
        val canSkipPrevious = playerState.playbackRestrictions.canSkipPrev
        val isPlaying = playerState.isPaused.not()

        val value = RunningMusicBo(
            trackName,
            trackArtistName,
            isPlaying,
            canSkipPrevious,
            canSkipNext
        )

        if (fireEventToListener) listener?.onTrackChanged(value)

        trackNameView?.text = playerState.track.name
        trackAlbumView?.text = playerState.track.album.name
        setPauseButtonDrawable(playerState)
        setAlbumImage(playerState)
    }

    /**
     * First hands the image URI string to ImageLoader for albumImage; then, if an image API
     * exists, requests a LARGE image and forwards its outcome to AlbumImageCallback.
     */
    private fun setAlbumImage(playerState: PlayerState) {
        ImageLoader.loadImage(albumImage, playerState.track.imageUri.toString(), null)
        twuSpotifyManager.spotifyRemote?.imageApi?.also {
            val imageUri: ImageUri = playerState.track.imageUri
            val identifier = ImageIdentifier(imageUri.raw, Image.Dimension.LARGE)
            // The cast throws ClassCastException if imageApi is not an ImageApiClient.
            val imageResult = (it as ImageApiClient).client.callWith(Image::class.java, identifier, "com.spotify.get_image")
            // Results and errors of the image call are passed on to a second result.
            val forwardedResult = ResultFuture<Any>()
            imageResult.setResultCallback(ResultForwarder(forwardedResult))
            imageResult.errorCallback = ErrorForwarder(forwardedResult)
            // An error already held in the call's result is passed on at once.
            if (imageResult.errorCallback != null && imageResult.result != null && imageResult.result.getError() != null) {
                imageResult.errorCallback.onError(imageResult.result.getError())
            }
            forwardedResult.setResultCallback(AlbumImageCallback(this))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
