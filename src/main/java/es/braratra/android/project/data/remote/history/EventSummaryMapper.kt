/*
 * Maps the full EventDto of the history, keeping the description, hashtags and teaser stream as
 * well. mapList sends each element in order through map, and map reads each date twice: as text
 * and through calendar.
 */
package es.braratra.android.project.data.remote.history

import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.remote.history.dto.EventDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Maps the history's events to [EventBo]: missing texts become empty, missing flags false, and the
 * ISO dates ("2024-05-01T18:00:00") are also kept as calendars (the current time when unreadable).
 */
object EventSummaryMapper {

    /**
     * Keeps the order and size of the list; an empty list gives an empty list.
     */
    fun mapList(list: List<EventDto>): List<EventBo> = list.map { map(it) }

    /**
     * Null hashtags become an empty list, and null entries inside the list are dropped, so three
     * entries with one null give two.
     */
    fun map(dto: EventDto): EventBo = EventBo(
        id = dto.id ?: EventBo.NO_ID,
        title = dto.title.orEmpty(),
        description = dto.description.orEmpty(),
        startDate = dto.startDate.orEmpty(),
        startDateCalendar = calendar(dto.startDate),
        endDate = dto.endDate.orEmpty(),
        endDateCalendar = calendar(dto.endDate),
        cityName = dto.cityName.orEmpty(),
        countryName = dto.countryName.orEmpty(),
        hashtags = dto.hashtags.orEmpty().filterNotNull(),
        attended = dto.attended ?: false,
        trainer = dto.trainer.orEmpty(),
        streaming = dto.streaming ?: false,
        landscapeImageUrl = dto.landscapeImageUrl.orEmpty(),
        squareImageUrl = dto.squareImageUrl.orEmpty(),
        contentSlug = dto.contentSlug.orEmpty(),
        url = dto.url.orEmpty(),
        isSoldOut = dto.isSoldOut ?: false,
        eventType = dto.eventType.orEmpty(),
        videoTeaserHLS = dto.videoTeaserHLS.orEmpty(),
    )

    /**
     * A date that can't be read leaves the calendar at the moment of mapping. Two unreadable dates
     * on one event therefore give nearly equal calendars instead of an error.
     */
    private fun calendar(date: String?): Calendar = Calendar.getInstance().apply {
        // Locale.ROOT keeps the reading of digits independent of the device language. The pattern
        // has no zone, so the text is read in the device's default time zone.
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
            .getOrNull()?.let { time = it }
    }
}
