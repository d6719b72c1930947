/*
 * Wraps one remote call, which subclasses supply through requestRemoteCall, into Resource results
 * exposed three ways: a flow that emits Loading and then the outcome, a one-shot suspending load,
 * and a Deferred. Every path runs executeBase, which turns any exception other than cancellation
 * into Resource.Error. Some server errors also notify SessionHolder.session. The Flow and the
 * Deferred objects are cached after first creation.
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
import session.SessionHolder
abstract class RemoteResponse<ResultType> {

    private var cachedFlow: Flow<Resource<ResultType>>? = null
    private var cachedDeferred: Deferred<Resource<ResultType>>? = null

    val response = object : LocalResponseSource<ResultType> {
        override suspend fun loadFromNetwork(): Deferred<Resource<ResultType>> {
            return executeAsync()
        }

        override fun asFlow(): Flow<Resource<ResultType>> {
            // Only the Flow object is cached; the flow is cold, so each collection runs the
            // request again.
            return cachedFlow ?: flow {
                executeBase {
                    emit(it)
                }
            }.also {
                cachedFlow = it
            }
        }

        override suspend fun loadFromLocal(): Resource<ResultType> {
            // The emit lambda does nothing, so Loading is dropped and only the final result is
            // returned.
            return executeBase {}
        }
    }

    private suspend fun executeAsync(): Deferred<Resource<ResultType>> {
        // coroutineScope waits for its async child, so the Deferred that gets cached has already
        // completed.
        return cachedDeferred ?: coroutineScope {
            async {
                executeBase { }
            }
        }.also {
            cachedDeferred = it
        }
    }

    private suspend fun executeBase(emit: suspend (Resource<ResultType>) -> Unit): Resource<ResultType> {

        emit(Resource.Loading(null))

        val result = try {
            Resource.Success(fetchFromNetwork())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleError(e)
        }

        emit(result)

        return result
    }

    private fun handleError(e: Exception): Resource.Error<ResultType> {
        return Resource.Error(
            ((e as? KoreException)?.asyncError
                ?: AsyncError.UnknownError("An error happened", e)).apply {
                // Only ServerError has side effects; return@apply skips them but still returns the
                // same error.
                when (this) {
                    is AsyncError.ServerError -> {
                        // Errors mentioning a product are left to the caller
                        if (this.debugMessage.contains("product")) return@apply

                        // For example, a 503 passes content to onServiceUnavailable; any code
                        // other than 503 or 403 triggers nothing.
                        when (code) {
                            503 -> {
                                SessionHolder.session.onServiceUnavailable(this.content)
                            }

                            403 -> {
                                SessionHolder.session.onForbidden()
                            }
                        }
                    }

                    is AsyncError.ConnectionError -> {
                    }

                    is AsyncError.DataParseError -> {
                    }

                    is AsyncError.UnknownError -> {
                    }

                    else -> {

                    }
                }
            },
            null
        )
    }

    suspend fun fetchFromNetwork() =
        requestRemoteCall()

    protected abstract suspend fun requestRemoteCall(): ResultType
}
