/*
 * Turns a subclass's loadLocal result into Resource values: Loading first, then Success with the
 * data or Error with an AsyncError. The response object offers this load three ways, all through
 * executeBase: a direct call, a Deferred and a Flow. The Deferred and the Flow are stored after
 * the first request and reused after that.
 */
package es.braratra.android.project.data.repository.util

import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.error.KoreException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import android.util.Log

abstract class LocalResponse<ResultType>{
	val response = object : LocalResponseSource<ResultType> {

		override suspend fun loadFromLocal(): Resource<ResultType> {
			return executeBase {}
		}

		override suspend fun loadFromNetwork(): Deferred<Resource<ResultType>> {
			return executeAsync()
		}

		override fun asFlow(): Flow<Resource<ResultType>> {
			// The flow is cold, so each collection of the stored instance runs loadLocal again and
			// emits Loading, then the result.
			val localFlow = flow ?: flow {
				executeBase {
					emit(it)
				}
			}
			return localFlow.also { flow = it }
		}
	}

	private var flow: Flow<Resource<ResultType>>? = null
	private var deferredResult: Deferred<Resource<ResultType>>? = null

	suspend fun executeAsync(): Deferred<Resource<ResultType>> {
		// coroutineScope waits for its async child, so the returned Deferred has already
		// completed; later calls return the same stored result without loading again.
		val localDeferred = deferredResult ?: coroutineScope {
			async {
				executeBase {  }
			}
		}
		deferredResult = localDeferred
		return localDeferred
	}

	// Passes Loading, then the loaded result or the error, to the callback.
	private suspend fun executeBase(onLoading: suspend (Resource<ResultType>) -> Unit): Resource<ResultType> {
		onLoading(Resource.Loading())
		val resource = try {
			val data = loadLocal()
			Log.d(LocalResponse::class.java.simpleName, "loaded")
			Resource.Success(data)
		} catch (exception: CancellationException) {
			// Rethrown so cancellation keeps propagating instead of becoming a Resource.Error.
			throw exception
		} catch (exception: Exception) {
			Log.e(LocalResponse::class.java.simpleName, "load failed", exception)
			val asyncError = (exception as? KoreException)?.asyncError ?: AsyncError.UnknownError(
				exception.message ?: "An error happened",
				exception
			)
			Resource.Error(asyncError)
		}
		onLoading(resource)
		return resource
	}

	abstract suspend fun loadLocal(): ResultType
}
