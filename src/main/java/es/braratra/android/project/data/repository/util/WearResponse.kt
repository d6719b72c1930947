/*
 * Wraps a suspend fetch in Resource results: executeBase emits Loading, runs fetch, then emits and
 * returns either Success or an Error. The response object offers three ways to run it: a Deferred
 * cached in deferred, a Flow cached in flow, and an uncached direct call. Both caches are plain
 * fields filled on first use.
 */
package es.braratra.android.project.data.repository.util

import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.repository.util.Resource.Error
import es.braratra.android.project.data.repository.util.Resource.Loading
import es.braratra.android.project.data.repository.util.Resource.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class WearResponse<ResultType> {

    private var flow: Flow<Resource<ResultType>>? = null
    private var deferred: Deferred<Resource<ResultType>>? = null

    /**
     * coroutineScope waits for its async child, so the Deferred is already complete when returned,
     * and later calls reuse that result without fetching again.
     */
    suspend fun executeAsync(): Deferred<Resource<ResultType>> = deferred
        ?: coroutineScope { async { executeBase { } } }.also { deferred = it }

    suspend fun executeBase(emit: suspend (Resource<ResultType>) -> Unit): Resource<ResultType> {
        emit(Loading())
        // Every Exception other than cancellation becomes an Error result and is returned, never rethrown.
        val result: Resource<ResultType> = try {
            Success(fetch())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Prefer the error carried by a KoreException, otherwise wrap the exception
            Error((e as? KoreException)?.asyncError ?: AsyncError.UnknownError(e.message ?: "An error happened", e))
        }
        emit(result)
        return result
    }

    abstract suspend fun fetch(): ResultType

    val response = object : LocalResponseSource<ResultType> {

        override suspend fun loadFromNetwork(): Deferred<Resource<ResultType>> = executeAsync()

        // The cached Flow is cold, so each collection runs fetch again.
        override fun asFlow(): Flow<Resource<ResultType>> =
            flow ?: flow { executeBase { emit(it) } }.also { flow = it }

        override suspend fun loadFromLocal(): Resource<ResultType> = executeBase { }
    }
}
