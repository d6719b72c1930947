/*
 * Wraps one App Remote connection: calls return a ResultFuture filled when the Spotify app
 * answers, and subscriptions share the same connection.
 */
package spotifycall

import com.spotify.android.appremote.api.SpotifyAppRemote

/** Requests and subscriptions to the Spotify app over its connection. */
class RemoteClient(private val remote: SpotifyAppRemote) {

	fun <T> call(type: Class<T>, uri: String): ResultFuture<T> = callWith(type, null, uri)

	fun <T> callWith(type: Class<T>, params: Any?, uri: String): ResultFuture<T> {
		val future = ResultFuture<T>()
		// A success is cast to type before delivery, and a failure goes to deliverError.
		remote.call(uri, params) { answer -> answer.fold({ future.deliverResult(type.cast(it)) }, { future.deliverError(it) }) }
		return future
	}

	fun <T> subscribe(type: Class<T>, uri: String): PlayerStateSubscription<T> = PlayerStateSubscription(remote, type, uri)
}
