package logging

import android.util.Log

/**
 * The app's error log: writes caught errors and messages to logcat under one tag.
 */
object Logger {
    private const val TAG = "App"

    @JvmStatic
    fun logException(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    @JvmStatic
    fun log(e: Throwable) = logException(e)

    @JvmStatic
    fun error(e: Throwable) = logException(e)

    @JvmStatic
    fun e(e: Throwable) = logException(e)

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
