package es.braratra.android.project.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A date and time sent by the web pages (ISO 8601, with or without seconds); null when unreadable. */
fun String.parseCalendar(): Calendar? {
	for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd")) {
		try {
			val date = SimpleDateFormat(pattern, Locale.US).parse(this) ?: continue
			return Calendar.getInstance().apply { time = date }
		} catch (e: ParseException) {
		}
	}
	return null
}
