package es.braratra.android.project.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The program's date formatting helpers.
 */
object DateFormats {
    /** A date and time as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatDateTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)

    /** A day as "dd/MM/yyyy". */
    @JvmStatic
    fun formatDay(calendar: Calendar): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(calendar.time)

    /** A "yyyy-MM-dd" date in milliseconds; -1 when the text is no such date. */
    @JvmStatic
    fun parseDayMillis(date: String?): Long = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date.orEmpty())?.time ?: -1L
    } catch (e: java.text.ParseException) {
        -1L
    }

    /** A moment as "yyyy-MM-dd HH:mm:ss" (the times of a run sent to analytics). */
    @JvmStatic
    fun formatDateTime(calendar: Calendar): String = formatDateTime(calendar.time)

    /** The month's name in the device language ("March"). */
    @JvmStatic
    fun formatMonthName(date: Date): String = SimpleDateFormat("MMMM", Locale.getDefault()).format(date)

    /** The time of day as "HH:mm". */
    @JvmStatic
    fun formatTime(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    /** A server date ("yyyy-MM-dd'T'HH:mm:ss" or "yyyy-MM-dd HH:mm:ss") as a calendar; now when unreadable. */
    @JvmStatic
    fun parseServerDate(date: String?): Calendar = Calendar.getInstance().apply {
        listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss").firstNotNullOfOrNull {
            runCatching { SimpleDateFormat(it, Locale.ROOT).parse(date.orEmpty()) }.getOrNull()
        }?.let { time = it }
    }
}
