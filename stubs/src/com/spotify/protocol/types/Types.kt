/*
 * Stands in for the player and image types of the Spotify App Remote SDK
 * (com.spotify.android:app-remote, not served): only the members the app reads.
 */
package com.spotify.protocol.types

/** What the Spotify app is playing: the track, whether it is paused and what the user may skip. */
class PlayerState(
	@JvmField val track: Track,
	@JvmField val isPaused: Boolean,
	@JvmField val playbackRestrictions: PlayerRestrictions,
)

class Track(
	@JvmField val name: String,
	@JvmField val artist: Artist,
	@JvmField val album: Album,
	@JvmField val imageUri: ImageUri,
)

class Artist(@JvmField val name: String)

class Album(@JvmField val name: String)

class PlayerRestrictions(@JvmField val canSkipNext: Boolean, @JvmField val canSkipPrev: Boolean)

/** A cover of the Spotify app, by its id (spotify:image:...). */
class ImageUri(@JvmField val raw: String) {
	override fun toString() = "ImageId{$raw}"
}

/** The id and size of a cover asked of the app. */
class ImageIdentifier(@JvmField val id: String, @JvmField val dimension: Image.Dimension)

/** A cover: its encoded picture (PNG). */
class Image(@JvmField val imageData: ByteArray, @JvmField val width: Int, @JvmField val height: Int) {
	enum class Dimension(val value: Int) { LARGE(720) }
}

/** The answer of a request that returns nothing. */
class Empty
