package es.braratra.android.project.spotify.manager.spotify

import spotify.SpotifyServiceHolder

/**
 * The music of a run, played by the Spotify app through its App Remote SDK (not served, so no
 * remote connects); the running screen keeps its [serviceHolder].
 */
class SpotifyManager {
	val serviceHolder = SpotifyServiceHolder()
}
