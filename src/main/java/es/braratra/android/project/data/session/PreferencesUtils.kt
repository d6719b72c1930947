/*
 * Keeps session values in a private SharedPreferences file and converts objects to and from JSON
 * strings with Moshi. encode and load pick the Moshi adapter through storedType, so a concrete
 * collection is handled by its List, Set or Map interface. Both use a fresh Moshi from
 * createMoshi, which carries the nested adapters for dates, calendars and genders. save writes a
 * string or removes the key, and fetch reads it back, giving an empty string in place of null or a
 * failure.
 */
package es.braratra.android.project.data.session

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.util.Log
import es.braratra.android.project.data.model.appconfig.GenderType

class PreferencesUtils(context: Context) : SessionPreferences {

    /**
     * Opened on first use rather than at construction; every read and write goes through the
     * preferences getter below.
     */
    private val sharedPreferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
    }
    private val sharedPreferencesEnv: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(SHARED_PREFERENCES_ENVIRONMENT, Context.MODE_PRIVATE)
    }
    private val dateAdapter = DateAdapter()
    private val genderAdapter = GenderAdapter()

    /**
     * A null value encodes to an empty string; otherwise the adapter is looked up for the value's
     * runtime class, so a HashMap is written with the Map adapter.
     */
    override fun encode(data: Any?): String =
        data?.let {
            @Suppress("UNCHECKED_CAST")
            (createMoshi().adapter(storedType(it.javaClass)) as JsonAdapter<Any>).toJson(it)
        } ?: ""

    /**
     * Throws whatever Moshi throws on malformed JSON and can return null for a JSON null;
     * SessionStore catches and falls back on both.
     */
    override fun load(type: Class<*>, json: String): Any? =
        createMoshi().adapter(storedType(type)).fromJson(json)

    /** Moshi reads and writes collections by their interface (a list is stored as a List). */
    private fun storedType(type: Class<*>): Class<*> =
        listOf(List::class.java, Set::class.java, Map::class.java).firstOrNull { it.isAssignableFrom(type) } ?: type

    /**
     * The result is never null: a missing string, a null parse result or any exception becomes an
     * empty string, and the exception is also logged.
     */
    override fun fetch(key: String, type: SessionType): Any =
        try {
            when (""::class.java) {
                String::class.javaObjectType -> preferences.getString(key, "")
                Boolean::class.javaObjectType -> preferences.getBoolean(key, false)
                Int::class.javaObjectType -> preferences.getInt(key, 0)
                Long::class.javaObjectType -> preferences.getLong(key, 0)
                Float::class.javaObjectType -> preferences.getFloat(key, 0f)
                else -> preferences.getString(key, null)?.let { load(""::class.java, it) } ?: ""
            } ?: ""
        } catch (e: Exception) {
            Log.e("PreferencesUtils", "Failed to read $key", e)
            ""
        }

    /**
     * A null value removes the key instead of storing it; commit writes synchronously while apply
     * queues the write, and SessionStore always passes false.
     */
    override fun save(key: String, value: String?, commit: Boolean, type: SessionType) {
        preferences.edit()?.apply {
            if (value != null) {
                putString(key, value)
            } else {
                remove(key)
            }
        }?.run {
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }

    private val preferences: SharedPreferences
        get() = sharedPreferences.value

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    operator fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * A new Moshi is built on each encode or load; the custom adapters are added before
     * KotlinJsonAdapterFactory so Moshi consults them first, and nullSafe lets them read and write
     * JSON null.
     */
    private fun createMoshi(): Moshi =
        Moshi.Builder()
            .add(Date::class.java, dateAdapter.nullSafe())
            .add(Calendar::class.java, CalendarAdapter().nullSafe())
            .add(GenderType::class.java, genderAdapter.nullSafe())
            .add(KotlinJsonAdapterFactory())
            .build()

    /**
     * Dates are stored as a bare number of epoch milliseconds; reading 1000 gives the instant one
     * second after the epoch.
     */
    class DateAdapter : JsonAdapter<Date>() {
        override fun toJson(writer: JsonWriter, value: Date?) {
            // Nothing is written for null here; the nullSafe wrapper from createMoshi handles null
            // before this is reached.
            value?.let { writer.value(it.time) }
        }

        override fun fromJson(reader: JsonReader) =
            Calendar.getInstance().apply { timeInMillis = reader.nextLong() }.time
    }

    /** Calendars (a running challenge's dates) are stored as epoch milliseconds, like dates. */
    class CalendarAdapter : JsonAdapter<Calendar>() {
        override fun toJson(writer: JsonWriter, value: Calendar?) {
            value?.let { writer.value(it.timeInMillis) }
        }

        override fun fromJson(reader: JsonReader): Calendar =
            Calendar.getInstance().apply { timeInMillis = reader.nextLong() }
    }

    class GenderAdapter : JsonAdapter<GenderType>() {
        override fun toJson(writer: JsonWriter, value: GenderType?) {
            value?.let { writer.value(it.code) }
        }

        /**
         * Matching ignores case: "m" gives Male, "f" gives Female, and anything else, including
         * empty, gives Unknown.
         */
        override fun fromJson(reader: JsonReader) =
            when (reader.nextString()?.lowercase(Locale.ROOT) ?: "") {
                "M".lowercase(Locale.ROOT) -> GenderType.Male
                "F".lowercase(Locale.ROOT) -> GenderType.Female
                else -> GenderType.Unknown
            }
    }

    /**
     * Names of the preferences files opened by the lazy fields above.
     */
    companion object {
        private const val SHARED_PREFERENCES_KEY = "SHARED_PREFERENCES_KEY"
        private const val SHARED_PREFERENCES_ENVIRONMENT = "SHARED_PREFERENCES_ENVIRONMENT"
    }
}
