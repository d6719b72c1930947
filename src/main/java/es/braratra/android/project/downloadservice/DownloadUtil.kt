/*
 * Lazily builds one database provider, one download cache and one download manager for the whole
 * process, all tied to the application context, and hands the same instances back on later calls.
 * getDownloadManager builds the cache through getDownloadCache, and both use the single database
 * provider. The manager and outside callers share one HTTP data source factory.
 */
package es.braratra.android.project.downloadservice

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.Executors

/** The one ExoPlayer download manager of the app, with its cache of downloaded classes. */
object DownloadUtil {

    /**
     * Built on first use and shared by the cache and the manager.
     */
    private var databaseProvider: StandaloneDatabaseProvider? = null
    private var downloadCache: Cache? = null
    private var downloadManager: DownloadManager? = null
    /**
     * One factory instance, returned to callers and given to the download manager.
     */
    private val httpFactory by lazy { DefaultHttpDataSource.Factory() }

    fun getHttpDataSourceFactory(): DefaultHttpDataSource.Factory = httpFactory

    /**
     * Synchronized, so two threads cannot each build a SimpleCache; ExoPlayer allows only one
     * SimpleCache per folder. The folder is "downloads" under the external files dir, or under
     * internal filesDir when external storage returns null. NoOpCacheEvictor evicts nothing, so
     * downloads stay until they are removed.
     */
    @Synchronized
    fun getDownloadCache(context: Context): Cache = downloadCache ?: SimpleCache(
        File(context.applicationContext.getExternalFilesDir(null) ?: context.applicationContext.filesDir, "downloads"),
        NoOpCacheEvictor(),
        getDatabaseProvider(context)
    ).also { downloadCache = it }

    /**
     * Download tasks run on a fixed pool of two threads.
     */
    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager = downloadManager ?: DownloadManager(
        context.applicationContext,
        getDatabaseProvider(context),
        getDownloadCache(context),
        httpFactory,
        Executors.newFixedThreadPool(2)
    ).also { downloadManager = it }

    /**
     * Not synchronized itself; it is only called from the two synchronized getters above, which
     * hold the lock for it.
     */
    private fun getDatabaseProvider(context: Context): StandaloneDatabaseProvider =
        databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext).also { databaseProvider = it }
}
