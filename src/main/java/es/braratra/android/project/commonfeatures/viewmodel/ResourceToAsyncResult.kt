package es.braratra.android.project.commonfeatures.viewmodel

import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.data.repository.util.Resource

/** A use case's [Resource] as the [AsyncResult] the playlist screens observe. */
internal fun <T> Resource<out T?>.toAsyncResult(): AsyncResult<T> = when (this) {
    is Resource.Success -> AsyncResult.Success(data)
    is Resource.Error -> AsyncResult.Error(error, data)
    is Resource.Loading -> AsyncResult.Loading(data)
}
