package spotifyapi

import spotifycall.RemoteClient
import spotifycall.ResultFuture

/** The Spotify app's player: its state and the play, pause and skip commands. */
class PlayerApiClient(val client: RemoteClient) {
	fun <T> sendEvent(type: Class<T>, uri: String): ResultFuture<T> = client.call(type, uri)
}
