package callback

/**
 * Receives the result of an asynchronous step, such as the showcases left after filtering.
 */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
