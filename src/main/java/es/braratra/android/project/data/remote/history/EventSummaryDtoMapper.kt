/*
 * Turns one EventSummaryDto into an EventSummaryBo. A missing id becomes EventSummaryBo.NO_ID,
 * missing texts become empty and missing flags become false. The start and end dates are kept
 * twice, as the server's text and as a Calendar from calendarOf, so the model can both show and
 * compare them.
 */
package es.braratra.android.project.data.remote.history

import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.remote.history.dto.EventSummaryDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** An event of a list (home, class pages) as the app's business object; dates read as ISO local times. */
fun EventSummaryDto.toBo(): EventSummaryBo = EventSummaryBo(
    id = id ?: EventSummaryBo.NO_ID,
    title = title.orEmpty(),
    startDate = startDate.orEmpty(),
    startDateCalendar = calendarOf(startDate),
    endDate = endDate.orEmpty(),
    endDateCalendar = calendarOf(endDate),
    cityName = cityName.orEmpty(),
    countryName = countryName.orEmpty(),
    attended = attended ?: false,
    trainer = trainer.orEmpty(),
    streaming = streaming ?: false,
    landscapeImageUrl = landscapeImageUrl.orEmpty(),
    squareImageUrl = squareImageUrl.orEmpty(),
    isSoldOut = isSoldOut ?: false,
    eventType = eventType.orEmpty(),
    url = url.orEmpty(),
    contentSlug = contentSlug.orEmpty(),
)

/**
 * Starts from the current time in the device's default zone and replaces it only when the text
 * parses. A null or empty date throws inside runCatching and leaves the current time in place.
 */
private fun calendarOf(date: String?): Calendar = Calendar.getInstance().apply {
    // Creates a fresh SimpleDateFormat on each call because that class keeps parse state. Parse
    // reads from the start of the text and ignores anything after the pattern, so a value with
    // milliseconds and a zone suffix uses only its first 19 characters, read in the device zone.
    runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
        .getOrNull()?.let { time = it }
}
