package callbacks

import spotifycall.ResultFuture

/** Passes the error of one request on to [target]. */
class ErrorForwarder(private val target: ResultFuture<Any>) : ResultFuture.ErrorCallback {
	override fun onError(error: Throwable) = target.deliverError(error)
}
