package es.braratra.android.project.data.remote.error

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import es.braratra.android.project.data.model.error.AsyncError
import java.io.IOException
import retrofit2.HttpException

/**
 * Turns a failed remote call into the app's [AsyncError]: an HTTP error status becomes a
 * ServerError carrying the server's error body (its description as debug message), unreadable
 * JSON a DataParseError, a network failure a ConnectionError and anything else an UnknownError.
 */
object ErrorMapper {

	private val errorAdapter = OyshoTWUErrorDtoJsonAdapter(Moshi.Builder().build())

	fun toAsyncError(e: Throwable): AsyncError = when (e) {
		is HttpException -> {
			val body = e.response()?.errorBody()?.string().orEmpty()
			val error = try {
				errorAdapter.fromJson(body)
			} catch (parse: Exception) {
				null
			}
			if (e.code() == 401) {
				AsyncError.InvalidTokenError(error?.description ?: e.message())
			} else {
				AsyncError.ServerError(e.code(), error?.description ?: error?.key ?: e.message(), body)
			}
		}
		is JsonDataException, is JsonEncodingException -> AsyncError.DataParseError(e.message ?: "")
		is IOException -> AsyncError.ConnectionError(e.message ?: "")
		else -> AsyncError.UnknownError(e.message ?: "An error happened", e)
	}

	@JvmName("asyncErrorOf")
	fun Throwable.toAsyncError(): AsyncError = toAsyncError(this)
}
