package es.braratra.android.project.data.repository.util

import es.braratra.android.project.data.model.error.AsyncError

/**
 * The state of an asynchronous request as the screens observe it: loading, done with its data, or
 * failed with an error (and possibly some data).
 */
sealed class AsyncResult<T>(open val data: T?, val status: Status) {

	enum class Status { SUCCESS, ERROR, LOADING }

	data class Success<T>(override val data: T?) : AsyncResult<T>(data, Status.SUCCESS)

	data class Error<T>(val error: AsyncError, override val data: T? = null) : AsyncResult<T>(data, Status.ERROR)

	data class Loading<T>(override val data: T? = null) : AsyncResult<T>(data, Status.LOADING)
}
