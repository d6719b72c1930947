/*
 * Stands in for the Spotify App Remote SDK (com.spotify.android:app-remote, not served) and for
 * the Spotify app on the device that it talks to. Connecting needs the app installed (package
 * com.spotify.music). The app keeps a player: its queue of tracks, the one playing and whether it
 * is paused. Requests by the App Remote protocol's URIs read or change it (the player state;
 * pause, resume, skip next and previous; a cover's image, answered once the app has read it), and
 * every change is pushed to the subscribers of "com.spotify.player_state". Only the members the app calls.
 */
package com.spotify.android.appremote.api

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.spotify.protocol.types.Album
import com.spotify.protocol.types.Artist
import com.spotify.protocol.types.Empty
import com.spotify.protocol.types.Image
import com.spotify.protocol.types.ImageIdentifier
import com.spotify.protocol.types.ImageUri
import com.spotify.protocol.types.PlayerRestrictions
import com.spotify.protocol.types.PlayerState
import com.spotify.protocol.types.Track
import java.io.ByteArrayOutputStream

/** A connection to the Spotify app. */
class SpotifyAppRemote private constructor() {

	private var connected = true

	fun isActive(): Boolean = connected

	/** Sends a request to the app and returns its answer. */
	fun call(uri: String, params: Any?): Any {
		check(connected) { "Spotify app remote is disconnected" }
		return when (uri) {
			"com.spotify.player_state", "com.spotify.get_player_state" -> SpotifyApp.state()
			"com.spotify.pause" -> SpotifyApp.update { paused = true }
			"com.spotify.resume" -> SpotifyApp.update { paused = false }
			"com.spotify.skip_next" -> SpotifyApp.update { if (position < queue.size - 1) position++ }
			"com.spotify.skip_previous" -> SpotifyApp.update { if (position > 0) position-- }
			"com.spotify.get_image" -> SpotifyApp.image(params as ImageIdentifier)
			else -> throw IllegalArgumentException("Unknown request $uri")
		}
	}

	/**
	 * Sends a request to the app; [answer] gets its answer (or failure) on the main thread: at once
	 * for the player, a while later for a cover, which the app has to read first.
	 */
	fun call(uri: String, params: Any?, answer: (Result<Any>) -> Unit) {
		val result = runCatching { call(uri, params) }
		if (uri == "com.spotify.get_image") Handler(Looper.getMainLooper()).postDelayed({ answer(result) }, COVER_READ_MS)
		else answer(result)
	}

	/** Hands every event of [uri] the app sends to [listener]. */
	fun subscribe(uri: String, listener: (Any) -> Unit) {
		check(uri == "com.spotify.player_state") { "Unknown subscription $uri" }
		SpotifyApp.listeners[this] = SpotifyApp.listeners[this].orEmpty() + listener
	}

	fun interface ConnectionListener {
		fun onConnected(remote: SpotifyAppRemote)
		fun onFailure(error: Throwable) {}
	}

	companion object {
		/** How long the app takes to read a cover it is asked for. */
		const val COVER_READ_MS = 300L

		/** Connects to the Spotify app, telling [listener] on the main thread. */
		@JvmStatic
		fun connect(context: Context, listener: ConnectionListener) {
			val installed = try {
				context.packageManager.getPackageInfo("com.spotify.music", 0)
				true
			} catch (e: PackageManager.NameNotFoundException) {
				false
			}
			Handler(Looper.getMainLooper()).post {
				if (installed) listener.onConnected(SpotifyAppRemote())
				else listener.onFailure(IllegalStateException("Couldn't find the Spotify app"))
			}
		}

		@JvmStatic
		fun disconnect(remote: SpotifyAppRemote?) {
			remote ?: return
			remote.connected = false
			SpotifyApp.listeners.remove(remote)
		}
	}
}

/** The Spotify app's player. */
object SpotifyApp {
	class Song(val name: String, val artist: String, val album: String, val image: String)

	/** The user's queue. */
	val queue = mutableListOf(
		Song("Morning Run", "The Pacers", "Long Distance", "spotify:image:ab67616d0000b273a1"),
		Song("Second Wind", "Nora Vale", "Intervals", "spotify:image:ab67616d0000b273b2"),
		Song("Last Mile", "The Pacers", "Long Distance", "spotify:image:ab67616d0000b273a1"),
	)
	var position = 0
	var paused = true
	internal val listeners = linkedMapOf<SpotifyAppRemote, List<(Any) -> Unit>>()

	fun state(): PlayerState {
		val song = queue[position]
		return PlayerState(
			Track(song.name, Artist(song.artist), Album(song.album), ImageUri(song.image)),
			paused,
			PlayerRestrictions(canSkipNext = position < queue.size - 1, canSkipPrev = position > 0),
		)
	}

	internal fun update(change: SpotifyApp.() -> Unit): Empty {
		change()
		val state = state()
		listeners.values.toList().flatten().forEach { it(state) }
		return Empty()
	}

	/** A cover as the app sends it: a square of the size asked, in a colour of its own. */
	internal fun image(id: ImageIdentifier): Image {
		val size = id.dimension.value
		val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
		bitmap.eraseColor(0xFF000000.toInt() or (id.id.hashCode() and 0xFFFFFF))
		val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
		return Image(png, size, size)
	}
}
