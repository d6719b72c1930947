package es.braratra.android.project.data.model.util

import java.util.Calendar

/** Start of the clock's current day (00:00:00.000), in milliseconds. */
fun Clock.getStartMillis(): Long = Calendar.getInstance().apply {
    time = now()
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** End of the clock's current day (23:59:59.999), in milliseconds. */
fun Clock.getEndMillis(): Long = getStartMillis() + 24L * 60 * 60 * 1000 - 1
