/*
 * Converts between Date values and dd/MM/yyyy strings for Moshi, sharing one formatter whose calls
 * are serialized by locking on it.
 */
package es.braratra.android.project.data.remote.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateAdapter {

    /**
     * SimpleDateFormat keeps mutable state, so both methods lock on this instance.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    @FromJson
    fun fromJson(source: String): Date {
        return synchronized(dateFormat) { dateFormat.parse(source) }
    }

    @ToJson
    fun toJson(value: Date): String {
        return synchronized(dateFormat) { dateFormat.format(value) }
    }
}
