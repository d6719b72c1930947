package es.braratra.android.project.data.repository.util

import es.braratra.android.project.data.model.error.AsyncError

/**
 * [Resource] is a class used to emit status values.
 *
 * A [Resource] can be in three different states:
 * - [Success]
 * - [Error]
 * - [Loading]
 *
 */
sealed class Resource<T>(open val data: T?) {

    data class Success<T: Any?>(override val data: T) : Resource<T>(data)

    /**
     * The base constructor receives null, but the overriding data property still returns the value
     * passed here.
     */
    data class Error<T: Any?>(val error: AsyncError, override val data: T? = null) : Resource<T>(null)

    data class Loading<T: Any?>(override val data: T? = null) : Resource<T>(null)

}
