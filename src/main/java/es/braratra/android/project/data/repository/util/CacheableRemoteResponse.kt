/*
 * Wraps a cache-then-network load behind a LocalResponseSource. Each of its three entry points
 * runs executeBase, which reports Loading and reads the cache via loadFromCache. It then either
 * returns the cached value as Success, or calls requestRemoteCall and saveCallResult, turning
 * failures into Error through handleError. The flow and the deferred are stored in fields on first
 * use, so later calls reuse the same instances. Subclasses supply the cache read, the remote call,
 * persistence and the validity check.
 */
package es.braratra.android.project.data.repository.util

import session.SessionHolder
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.error.KoreException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class CacheableRemoteResponse<ResultType> {
    /**
     * The stored flow is cold, so each collector reruns executeBase and may hit the network again.
     */
    private var flow: Flow<Resource<ResultType>>? = null
    private var deferredResult: Deferred<Resource<ResultType>>? = null

    /**
     * The definitive data source
     */
    val response: LocalResponseSource<ResultType> = object : LocalResponseSource<ResultType> {
        override fun asFlow(): Flow<Resource<ResultType>> {
            // emit forwards every Loading state and the final result to the collector, while
            // loadFromLocal passes an empty callback and only gets the returned result.
            return flow ?: flow<Resource<ResultType>> { executeBase { emit(it) } }.also {
                flow = it
            }
        }

        override suspend fun loadFromLocal(): Resource<ResultType> {
            return executeBase {
            }
        }

        override suspend fun loadFromNetwork(): Deferred<Resource<ResultType>> {
            return executeAsync()
        }
    }

    private suspend fun executeAsync(): Deferred<Resource<ResultType>> {
        // coroutineScope waits for its async child, so the Deferred returned here has already
        // completed; it is then kept and returned to every later caller.
        return deferredResult ?: coroutineScope {
            async {
                executeBase {
                }
            }
        }.also {
            deferredResult = it
        }
    }

    private suspend fun executeBase(sendResult: suspend (Resource<ResultType>) -> Unit): Resource<ResultType> {
        // Collectors may see two Loading states, first without data and then with the cache before
        // the network call; a failing cache read counts as no cache.
        sendResult(Resource.Loading(data = null))
        val cache = try {
            loadFromCache()
        } catch (e: Exception) {
            null
        }
        // Cached data is used as is unless it is outdated
        val result: Resource<ResultType> = if (cache != null && !isResultValid(cache)) {
            Resource.Success(data = cache)
        } else {
            try {
                sendResult(Resource.Loading(cache))
                val response = fetchFromNetwork()
                Resource.Success(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleError(e)
            }
        }
        sendResult(result)
        return result
    }

    private fun handleError(e: Exception): Resource.Error<ResultType> {
        // Any exception that is not a KoreException becomes an UnknownError that keeps the
        // original exception.
        val asyncError = (e as? KoreException)?.asyncError
            ?: AsyncError.UnknownError("An error happened", e)
        when (asyncError) {
            is AsyncError.ServerError -> {
                // Session callbacks only fire for server errors whose debugMessage lacks
                // "product": code 503 passes content to onServiceUnavailable, 403 calls
                // onForbidden, and other codes only yield the Error.
                if (!asyncError.debugMessage.contains("product")) {
                    if (asyncError.code == 503) {
                        SessionHolder.session.onServiceUnavailable(asyncError.content)
                    } else if (asyncError.code == 403) {
                        SessionHolder.session.onForbidden()
                    }
                }
            }
            is AsyncError.UnknownError -> {}
            is AsyncError.ConnectionError -> {}
            is AsyncError.InvalidTokenError -> {}
            is AsyncError.DataParseError -> {}
            is AsyncError.CustomError -> {}
        }
        // The Error carries no data, even when a cached value was read earlier.
        return Resource.Error(asyncError, null)
    }

    /**
     * Load data from local source
     */
    abstract fun loadFromCache(): ResultType?

    /**
     * Load data from a remote(server) source.
     * Then saves this data locally
     */
    private suspend fun fetchFromNetwork(): ResultType {
        // The result is persisted before it is returned; if saveCallResult throws, executeBase
        // reports an Error instead.
        return requestRemoteCall().apply {
            saveCallResult(this)
        }
    }

    /**
     * Load data from a remote(server) source
     */
    abstract suspend fun requestRemoteCall(): ResultType

    /**
     * Persists remote data in local source
     */
    abstract fun saveCallResult(remoteEntity: ResultType)

    /**
     * Checks if cached data is outdated
     */
    abstract fun isResultValid(data: ResultType): Boolean
}
