/*
 * Shared constants plus two helpers: one returns the HTTP client registered with CMS, or else a
 * new default one, and the other accepts a non-empty video URL unless it starts with a YouTube
 * host.
 */
package es.braratra.sdosproject.inditexcms.util

import es.braratra.sdosproject.inditexcms.initializer.CMS
import java.util.Locale
import okhttp3.OkHttpClient

const val EMPTY_STRING: String = ""

// Video types
private const val EXTENSION_MP4 = ".mp4"
const val VIDEO_HLS_EXTENSION = ".m3u8"


// VideoUtils
const val VIDEO_YOUTUBE = "youtube"
const val VIDEO_YOUTUBE_ALT = "youtu.be"
fun getOkHttpClient(): OkHttpClient {
    return CMS.getOkHttpClientAppInstance() ?: OkHttpClient()
}

fun isSupportedVideo(url: String?): Boolean {
    return if(!url.isNullOrEmpty()) !url.lowercase(Locale.getDefault()).startsWith(VIDEO_YOUTUBE)
            && !url.lowercase(Locale.getDefault()).startsWith(VIDEO_YOUTUBE_ALT)
    else false
}
