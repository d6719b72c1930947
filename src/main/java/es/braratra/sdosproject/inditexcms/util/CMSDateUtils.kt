@file:JvmName("CMSDateUtils")

package es.braratra.sdosproject.inditexcms.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Utility functions for handling date and time operations within the CMS.
 *
 * Provides helper functions for:
 * - Parsing and converting between date formats.
 * - Converting dates to different time zones.
 * - Formatting dates and numbers for display.
 * - Supporting common date patterns and UTC/local time zone handling.
 */

const val FULL_DATE_WITHOUT_HOURS_FORMAT: String = "yyyy-MM-dd"

const val FULL_DATE_WITH_FULL_HOURS_FORMAT: String = "yyyy-MM-dd'T'HH:mm:ss"

const val FULL_DATE_WITH_HOURS_MINUTES_FORMAT: String = "yyyy-MM-dd'T'HH:mm"

const val FULL_DATE_WITH_HOURS_FORMAT: String = "yyyy-MM-dd HH:mm"

const val FULL_DATE_WITH_FULL_HOURS_FORMAT_UTC: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"

const val UTC_TIMEZONE: String = "UTC"

const val SPAIN_TIMEZONE: String = "Europe/Madrid"

/**
 * Parts are neither padded nor null-checked. Hour 9 and minutes 5 give "9:5", and a null part is
 * written as "null".
 */
fun getDateWithHours(date: String?, hour: Int?, minutes: Int?): String {
    return "$date $hour:$minutes"
}

/**
 * Shifts the wall-clock time. The instant is formatted in timeZoneTo and re-parsed as if it were
 * in timeZoneFrom, or in the device zone when timeZoneFrom is null. Precision is limited to the
 * fields in the pattern.
 */
fun getDateWithOtherTimeZone(date: Date?, format: String, timeZoneFrom: String?, timeZoneTo: String?): Date? {
    var dateToReturn: Date? = date
    if (date != null && !TextUtils.isEmpty(timeZoneTo)) {
        val formatCurrentLocale = SimpleDateFormat(format, Locale.getDefault())
        if (timeZoneFrom != null) {
            formatCurrentLocale.timeZone = TimeZone.getTimeZone(timeZoneFrom)
        }
        val formatWithoutLocale = SimpleDateFormat(format, Locale.getDefault())
        formatWithoutLocale.timeZone = TimeZone.getTimeZone(timeZoneTo)

        try {
            val dateFormatted = formatWithoutLocale.format(date)
            dateToReturn = formatCurrentLocale.parse(dateFormatted)
        } catch (e: ParseException) {
            // Date must be parsed on a correct format
        }
    }
    // This is the unchanged input when timeZoneTo is null or empty, or when re-parsing fails.
    return dateToReturn
}

fun getFormattedNumberDate(number: Long): String {
    // Only values below 10 get a leading zero: 7 gives "07" and 12 gives "12".
    return "${if (number < 10) '0' else ""}$number"
}

/**
 * Returns null for a null string or a parse failure. Parsing uses the device locale and time zone.
 */
fun getFormatDate(pattern: String, dateString: String?): Date? {
    var date: Date? = null
    if (dateString != null) {
        try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            date = sdf.parse(dateString)
        } catch (e: ParseException) {
            //Parse exception
        }
    }
    return date
}

fun getFormattedTime(daysFormatted: String, hoursFormatted: String, minutesFormatted: String,
                     secondsFormatted: String, shouldHideDays: Boolean): String {
    // With shouldHideDays the days field is dropped, giving "HH:MM:SS" instead of "DD:HH:MM:SS".
    return if (!shouldHideDays) {
        "$daysFormatted:$hoursFormatted:$minutesFormatted:$secondsFormatted"
    }
    else {
        "$hoursFormatted:$minutesFormatted:$secondsFormatted"
    }
}
