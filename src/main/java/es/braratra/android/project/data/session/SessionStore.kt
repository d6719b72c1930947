/*
 * Keeps session values in an in-memory map in front of PreferencesUtils, optionally encrypting the
 * stored JSON. putEncrypted updates the map and, when asked to persist, encodes and saves the
 * value. get serves from the map, and on a miss it reads, decrypts and parses the stored string,
 * then caches the result. The typed getters fall back to the caller's default whenever nothing
 * usable is found.
 */
package es.braratra.android.project.data.session

import es.braratra.android.project.common.util.CryptoManager
import java.util.TreeMap
import android.util.Log

class SessionStore(private val preferences: PreferencesUtils, private val encryptor: CryptoManager) {

    /**
     * Keyed by preference key; a null entry counts as a miss, so get reads storage again for that
     * key.
     */
    private val cache = TreeMap<String, Any?>()

    /**
     * The value is always cached but only stored when persist is set. With sync, the JSON is
     * encrypted by the encryptor first (get decrypts it); without, the plain JSON is stored.
     */
    fun putEncrypted(
        key: String,
        data: Any?,
        persist: Boolean = false,
        sync: Boolean = true,
        type: SessionType = SessionType.General.INSTANCE,
    ) {
        putCache(data, key)
        if (persist) {
            putCache(data, key )
            val json = preferences.encode(data)
            if (sync) {
                val encodedData = encryptor.encrypt(json)
                preferences.save(key, encodedData, false, type)
            } else {
                preferences.save(key, json, false, type)
            }
        }
    }

    fun getBoolean(key: String, default:Boolean) = getWithDefault(key, default) as Boolean

    /**
     * The default comes before the key here; the Number cast accepts any numeric value, so a
     * cached Long 5 returns 5.
     */
    fun getInt(default:Int, key: String) = (getWithDefault(key, default) as Number).toInt()

    /**
     * The default's runtime class picks the parse type, so true parses as Boolean; any null from
     * get, including a logged failure, returns the default.
     */
    fun getWithDefault(key: String, default: Any): Any {
        val type = SessionType.General.INSTANCE
        return get(key, default::class.java, type) ?: default
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: String, default: T): T = getWithDefault(key, default) as T

    fun <T> getObject(key: String, valueClass: Class<T>, type: SessionType): T? = get(key, valueClass, type)

    @Suppress("UNCHECKED_CAST")
    private fun <T> get(key: String, valueClass: Class<T>, type: SessionType): T? {
        return try {
            var data = cache[key]
            if (data == null) {
                val raw = preferences.fetch(key, type = type) as String
                // If decryption throws, the raw string is parsed as it was stored.
                val decoded = try {
                    encryptor.decrypt(raw)
                } catch (ex: Throwable) {
                    raw
                }
                // A parse that throws or yields null on the decrypted text is retried on the raw
                // text; if that also throws, the outer catch logs it and returns null.
                data = try {
                    preferences.load(valueClass, decoded)
                } catch (ex: Exception) {
                    null
                } ?: preferences.load(valueClass, raw)
                putCache(data, key)
            }
            data
        } catch (e: Exception) {
            Log.e("SessionStore", "Failed to get data", e)
            null
        } as T?
    }

    /**
     * Writes lock on the map itself.
     */
    private fun putCache(data: Any?, key: String) {
        synchronized(cache) {
            cache[key] = data
        }
    }
}
