package callbacks

import spotifycall.ResultFuture

/** Passes the answer of one request on to [target]. */
class ResultForwarder(private val target: ResultFuture<Any>) : ResultFuture.ResultCallback<Any?> {
	override fun onResult(data: Any?) = target.deliverResult(data)
}
