/*
 * Turns a possibly null server challenge into a business object with no null fields, so a null dto
 * still gives a complete challenge with calendars set to the moment of mapping. Each date string
 * is kept twice, as text and as its own Calendar from the private helper. Null promotion codes are
 * dropped before mapping, and a code with no active flag counts as inactive.
 */
package mapper

import es.braratra.android.project.data.model.runningChallenge.AchievementBo
import es.braratra.android.project.data.model.runningChallenge.ProgressBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.runningChallenge.UserPromotionCodeBo
import es.braratra.android.project.data.remote.runningChallenge.dto.RunningChallengeDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Maps a running challenge of the server to [RunningChallengeBo]: missing texts become empty,
 * missing numbers zero, and the ISO dates ("2025-01-01T00:00:00") are also kept as calendars (the
 * current time when missing or unreadable).
 */
object RunningChallengeDtoMapper {

	/**
	 * Same as toBo; both give the same result for the same input.
	 */
	fun map(dto: RunningChallengeDto?): RunningChallengeBo = toBo(dto)

	/**
	 * Every field is read through a safe call, so a null dto is valid input and never throws here.
	 */
	fun toBo(dto: RunningChallengeDto?): RunningChallengeBo = RunningChallengeBo(
		id = dto?.id.orEmpty(),
		title = dto?.title.orEmpty(),
		landscapeImageUrl = dto?.landscapeImageUrl.orEmpty(),
		squareImageUrl = dto?.squareImageUrl.orEmpty(),
		videoTeaserHLS = dto?.videoTeaserHLS.orEmpty(),
		slugCMS = dto?.slugCMS.orEmpty(),
		distance = dto?.distance ?: 0.0,
		progress = ProgressBo(
			dto?.progress?.percentage ?: 0.0, dto?.progress?.value.orEmpty(),
			dto?.progress?.unit.orEmpty(), dto?.progress?.total.orEmpty()
		),
		description = dto?.description.orEmpty(),
		startedAt = dto?.startedAt.orEmpty(),
		visibilityStartDate = dto?.visibilityStartDate.orEmpty(),
		visibilityEndDate = dto?.visibilityEndDate.orEmpty(),
		startDate = dto?.startDate.orEmpty(),
		endDate = dto?.endDate.orEmpty(),
		achievement = AchievementBo(dto?.achievement?.name.orEmpty(), dto?.achievement?.imageUrl.orEmpty()),
		startDateCalendar = calendar(dto?.startDate),
		endDateCalendar = calendar(dto?.endDate),
		startedAtCalendar = calendar(dto?.startedAt),
		visibilityStartCalendar = calendar(dto?.visibilityStartDate),
		visibilityEndCalendar = calendar(dto?.visibilityEndDate),
		userEndDate = dto?.userEndDate.orEmpty(),
		userEndDateCalendar = calendar(dto?.userEndDate),
		userPromotionCodes = dto?.userPromotionCodes.orEmpty().filterNotNull().map {
			// Null entries were filtered out just above, so it is never null here; only its own
			// missing fields fall back to empty or false.
			UserPromotionCodeBo(
				it.discount.orEmpty(), it.code.orEmpty(), it.expirationDate.orEmpty(),
				calendar(it.expirationDate), it.active ?: false
			)
		},
	)

	/**
	 * Builds a new Calendar set to now on each call and keeps that time if parsing fails. A null
	 * date becomes an empty string, which does not parse.
	 */
	private fun calendar(date: String?): Calendar = Calendar.getInstance().apply {
		// The format is built per call because SimpleDateFormat is not thread-safe. The pattern
		// has no zone, so "2025-01-01T00:00:00" is read in the device's default time zone.
		// runCatching turns a ParseException into null.
		runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
			.getOrNull()?.let { time = it }
	}
}
