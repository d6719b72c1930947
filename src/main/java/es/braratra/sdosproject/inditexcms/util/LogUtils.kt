/*
 * Static logging entry points for Java callers; the untagged overload forwards with the SDOS tag.
 */
package es.braratra.sdosproject.inditexcms.util

object LogUtils {
    const val SDOS = "SDOS"

    @JvmStatic
    fun log(tag: String?, throwable: Throwable) {
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        log(SDOS, throwable)
    }
}
