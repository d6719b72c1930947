/*
 * Closed set of error outcomes, each with a debug message; a when over the subclasses can be
 * exhaustive.
 */
package es.braratra.android.project.data.model.error

const val ERROR_CODE_404 = 404
sealed class AsyncError(open val debugMessage: String){

    /**
     * Open rather than data, so callers can subclass it for their own error kinds.
     */
    open class CustomError(override val debugMessage: String): AsyncError(debugMessage)

    data class UnknownError(
        override val debugMessage: String,
        val errorThrowed: Throwable
    ): AsyncError(debugMessage)

    data class ConnectionError(override val debugMessage: String): AsyncError(debugMessage)

    /**
     * Carries the numeric code and raw content alongside the message.
     */
    data class ServerError(val code: Int, override val debugMessage: String, val content: String): AsyncError(debugMessage)

    data class DataParseError(override val debugMessage: String): AsyncError(debugMessage)

    data class InvalidTokenError(override val debugMessage: String): AsyncError(debugMessage)

}
