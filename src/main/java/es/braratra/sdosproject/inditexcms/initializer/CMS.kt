/*
 * A process-wide holder for the options the app passes in. initialize only stores them, and each
 * getter reads the current options on every call. The holder factory and font uris throw
 * IllegalStateException until the options are set. The video url, http client, policy, time server
 * and flags instead fall back to empty, null, zero or false. The video cache is kept apart from
 * the options: one SimpleCache, built on first use under a lock and then reused, since the library
 * lets only one instance use a folder.
 */
package es.braratra.sdosproject.inditexcms.initializer

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import es.braratra.sdosproject.inditexcms.factories.CMSHolderFactory
import okhttp3.OkHttpClient
import java.io.File

/**
 * The CMS library's set-up: the app calls [initialize] once with its [CMSOptions] (in its
 * Application) before any CMS screen asks for widgets; every other member reads those options.
 */
object CMS {
    const val DEFAULT_CONNECTION_TIMEOUT_VALUE = 30L
    const val DEFAULT_READ_TIMEOUT_VALUE = 30L
    const val DEFAULT_CALL_TIMEOUT_VALUE = 60L

    private const val VIDEO_CACHE_FOLDER = "cms_video_cache"
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. Once the cache grows past this, the evictor drops the
     * least recently used entries.
     */
    private const val VIDEO_CACHE_SIZE = 100L * 1024 * 1024

    /**
     * This is null until initialize, and hasBeenInitialized tests exactly that.
     */
    private var options: CMSOptions? = null
    private var videoCache: Cache? = null

    @JvmStatic
    fun initialize(options: CMSOptions) {
        // A later call replaces the options, and every getter sees the new ones from then on.
        this.options = options
    }

    @JvmStatic
    fun hasBeenInitialized(): Boolean = options != null

    /**
     * This is shared by the getters that have no fallback value.
     */
    private fun requireOptions(): CMSOptions =
        options ?: throw IllegalStateException("The CMS has not been initialized")

    @JvmStatic
    val holderFactory: CMSHolderFactory
        get() = requireOptions().holderFactory

    @JvmStatic
    val baseFontsUri: Uri
        get() = requireOptions().baseFontsUri

    @JvmStatic
    val baseDefaultRegularFontUri: Uri
        get() = requireOptions().baseDefaultRegularFontUri

    @JvmStatic
    val baseDefaultBoldFontUri: Uri
        get() = requireOptions().baseDefaultBoldFontUri

    /**
     * This is empty when the CMS is not initialized or the value is unset.
     */
    @JvmStatic
    val staticSchemeVideoRelativeUrl: String
        get() = options?.staticSchemeVideoRelativeUrl.orEmpty()

    @JvmStatic
    fun getOkHttpClientAppInstance(): OkHttpClient? = options?.okHttpClientAppInstance

    @JvmStatic
    fun getAkamaiPolicy(): String = options?.akamaiPolicy.orEmpty()

    /**
     * This is 0 when the CMS is not initialized.
     */
    @JvmStatic
    fun getAkamaiTimeServer(): Long = options?.akamaiTimeServer ?: 0L

    @JvmStatic
    fun isForceVerticalSliderMode(): Boolean = options?.forceVerticalSliderMode ?: false

    @JvmStatic
    fun shouldTreatPxAsDp(): Boolean = options?.shouldTreatPxAsDp ?: false

    /**
     * One disk cache for all CMS videos of the process, in the app's cache folder, created on
     * first use.
     */
    @JvmStatic
    @Synchronized
    fun getVideoCache(context: Context): Cache = videoCache ?: SimpleCache(
        File(context.applicationContext.cacheDir, VIDEO_CACHE_FOLDER),
        LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_SIZE),
        StandaloneDatabaseProvider(context.applicationContext)
    ).also { videoCache = it }
}
