/*
 * Downloads every media URL reported by the session data source into the shared disk cache held by
 * MediaManager, as a background WorkManager job. The nested Factory builds the worker and fetches
 * MediaManager and SessionDataSource from their providers at creation time. doWork first makes
 * sure the shared SimpleCache exists, then starts one coroutine per URL and waits for all of them.
 * Each coroutine wraps a CacheWriter around a CacheDataSource whose upstream is the manager's
 * factory. Failed downloads are printed and cancelled one by one, and the job still reports
 * success.
 */
package es.braratra.android.project.flashTrainings.utils

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import javax.inject.Provider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import media.MediaManager
import session.SessionDataSource
import worker.WorkerFactory

class PreCachingService(
    context: Context,
    params: WorkerParameters,
    private val mediaManager: MediaManager,
    private val sessionDataSource: SessionDataSource
) : CoroutineWorker(context, params) {

    class Factory(
        private val mediaManager: Provider<MediaManager>,
        private val sessionDataSource: Provider<SessionDataSource>
    ) : WorkerFactory {
        override fun createWorker(appContext: Context, params: WorkerParameters): ListenableWorker =
            PreCachingService(appContext, params, mediaManager.get(), sessionDataSource.get())
    }

    /**
     * Written by every download coroutine, so after several starts it holds only the writer that
     * started last.
     */
    @Volatile
    var cacheWriter: CacheWriter? = null

    override suspend fun doWork(): Result {
        coroutineScope {
            // Create the shared cache on first use, before the downloads start: the URLs are
            // fetched in parallel, and a second SimpleCache on the same folder would throw.
            var cache = mediaManager.cache
            if (cache == null) {
                cache = SimpleCache(mediaManager.cacheDir, NoOpCacheEvictor(), mediaManager.databaseProvider)
                mediaManager.cache = cache
            }
            // An empty URL list launches nothing, so the job returns success at once.
            sessionDataSource.getMediaUrls().map { url ->
                launch {
                    val dataSpec = DataSpec.Builder().apply {
                        setUri(Uri.parse(url))
                    }.build()

                    val dataSourceFactory = CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(mediaManager.mediaCacheDataSourceFactory)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                        .createDataSource()

                    // Kept local so that the catch cancels this URL's writer and not one that
                    // another coroutine stored in the shared field.
                    var writer: CacheWriter? = null
                    try {
                        // cache() suspends nothing; it blocks this coroutine until the whole
                        // resource is stored or an exception is thrown.
                        CacheWriter(dataSourceFactory, dataSpec, null, null).also { writer = it; cacheWriter = it }.cache()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        writer?.cancel()
                    }
                }
            }.joinAll()
        }
        // Reached even when some downloads failed, because every exception is caught inside its
        // own coroutine.
        return Result.success()
    }
}
