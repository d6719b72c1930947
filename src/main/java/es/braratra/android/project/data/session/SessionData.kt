/*
 * Keeps session values in an in-memory sorted map in front of a persistent store, and can encrypt
 * values before they are saved. Every put writes to the cache. Persistent puts also encode the
 * value through the store, can encrypt it with the key codec, and save it with a secure flag and a
 * storage scope. Reads check the cache first, then fetch from the store and try decrypting and
 * decoding; if that throws, they decode the raw string instead, and the result is cached. The
 * companion method cancels all background work and clears download records, the class image files
 * and the download manager's downloads.
 */
package es.braratra.android.project.data.session

import android.content.Context
import android.util.Log

import androidx.work.WorkManager

import es.braratra.android.project.common.util.CryptoManager
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.downloadservice.DownloadUtil

import java.io.File
import java.util.TreeMap
import session.SessionDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SessionData(
    private val store: PreferencesUtils,
    private val keyCodec: CryptoManager
) : SessionDataSource {

    companion object {

        /**
         * Returns right after cancelling the work, because the deletions run on a detached IO
         * coroutine that callers cannot wait for.
         */
        fun stopAndDeleteDownloads(context: Context) {
            // Cancel pending background work
            WorkManager.getInstance(context).cancelAllWork()
            CoroutineScope(Dispatchers.IO).launch {
                // This step is outside any try, so if it throws, the image and download cleanup
                // below does not run.
                AppRoomDatabase.getInstance(context).downloadDao().deleteAll()

                try {
                    // The path may be a directory or a single file, so each case uses its own
                    // delete call.
                    val dir = ImageFileWriter.getFile(context, "classImages")
                    if (dir.isDirectory) {
                        dir.deleteRecursively()
                    } else {
                        dir.delete()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

                // This has its own try, so a failure while deleting images does not skip removing
                // downloads.
                try {
                    // Ask the download manager to remove all downloads
                    val downloadManager = DownloadUtil.getDownloadManager(context)
                    downloadManager.removeAllDownloads()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * All writes go through storeInCache, which synchronizes on this map.
     */
    private val cache = TreeMap<String, Any?>()

    /**
     * By default the value is only cached. With isPersistent set, for example putData("k", 5,
     * isPersistent = true), the value is encoded, encrypted and saved under the default scope.
     */
    fun putData(
        key: String, data: Any?, isPersistent: Boolean = false,
        encrypt: Boolean = true,
        secure: Boolean = false,
        source: SessionType = SessionType.DefaultStorageScope
    ) {
        storeInCache(data, key)
        if (isPersistent) {
            storeInCache(data, key)
            val encoded = store.encode(data)
            if (encrypt) {
                store.save(key, keyCodec.encrypt(encoded), secure, source)
            } else {
                store.save(key, encoded, secure, source)
            }
        }
    }

    /**
     * Clears both layers so that contains and getData stop finding the key; the store removal
     * takes no scope.
     */
    override fun remove(key: String) {
        cache.remove(key)
        store.remove(key)
    }

    /**
     * True if either layer has the key, and a key cached with a null value still counts.
     */
    operator fun contains(key: String): Boolean {
        return cache.containsKey(key) || store.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getOrDefault(key, defaultValue)
    }

    fun <T: Any> getOrDefault(
        key: String, defaultValue: T,
        source: SessionType = SessionType.DefaultStorageScope
    ): T {
        // The default's runtime class decides how the stored value is decoded, and a null result,
        // whether missing or failed, becomes the default; for example, getInt(0, "x") with nothing
        // stored returns 0.
        return getData(key, defaultValue.javaClass, source) ?: defaultValue
    }

    fun <T : Any> getData(
        key: String, clazz: Class<T>,
        source: SessionType = SessionType.DefaultStorageScope
    ): T? {
        // Any exception during lookup or decoding is logged and returns null, which getOrDefault
        // turns into its default.
        try {
            var data = cache[key]
            if (data == null) {
                val encoded = store.fetch(key, source) as String?
                // Values saved with encrypt false are stored as plain text.
                data = try {
                    store.load(clazz, keyCodec.decrypt(encoded))
                } catch (e: Exception) {
                    // Used when decryption or decoding throws; the raw string is decoded as is,
                    // and the result is null when nothing is stored.
                    encoded?.let { store.load(clazz, it) }
                }
                // Caches the loaded value, even when it is null, so the next read of a present
                // value skips the store.
                storeInCache(data, key)
            }
            return data as T
        } catch (e: Exception) {
            Log.e("SessionData", "Failed to get data", e)
            return null
        }
    }

    /**
     * The default comes before the key here, unlike in getBoolean.
     */
    fun getInt(defaultValue: Int, key: String): Int{
        return getOrDefault(key, defaultValue)
    }

    fun getLong(key: String): Long = getOrDefault(key, 0L)

    override fun <T : Any> read(key: String, default: T): T = getOrDefault(key, default)

    override fun <T : Any> read(key: String, type: Class<T>): T? = getData(key, type)

    /**
     * Always persists the value with encryption, without the secure flag and in the default scope.
     */
    override fun write(key: String, value: Any?) = putData(key, value, isPersistent = true)

    private fun storeInCache(value: Any?, key: String) {
        synchronized(cache) {
            cache[key] = value
        }
    }
}
