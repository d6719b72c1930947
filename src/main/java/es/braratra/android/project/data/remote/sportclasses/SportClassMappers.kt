/*
 * Maps the class catalogue's DTOs into business objects: disciplines with their videos, the
 * catalogue's lists and its filter groups. Class summaries go through VideoSummaryMapper and the
 * rest through the toBo extensions here. Dates pass through the private calendar helper, which
 * gives null when the text is missing or unparseable.
 */
package es.braratra.android.project.data.remote.sportclasses

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.filter.FilterBo
import es.braratra.android.project.data.model.filter.FilterGroupBo
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.model.sportclasses.DisciplineBo
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.filters.dto.FilterGroupDto
import es.braratra.android.project.data.remote.sportclasses.dto.CatalogDto
import es.braratra.android.project.data.remote.sportclasses.dto.SportClassDto
import es.braratra.android.project.data.remote.sportclasses.dto.WatchedVideoSummaryDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Maps the class catalogue's answers; missing values become empty, zero or false. */
internal fun SportClassDto.toSportClassBo(): SportClassBo = SportClassBo(
    userDisciplines = userDisciplines.orEmpty().map {
        // A missing discipline id becomes DisciplineBo.NO_ID instead of empty text.
        // VideoSummaryMapper.toBo also accepts a null entry and yields an all-empty summary for
        // it.
        DisciplineBo(it.id ?: DisciplineBo.NO_ID, it.name.orEmpty(), it.sportId.orEmpty(), it.videos.orEmpty().map(VideoSummaryMapper::toBo))
    },
    videos = videos.orEmpty().map(VideoSummaryMapper::toBo),
    lastWatchedVideo = lastWatchedVideo?.toBo(),
)

/**
 * Training classes and howtos go through VideoSummaryMapper, while workouts, challenges and filter
 * groups use the toBo extension that matches their DTO type.
 */
internal fun CatalogDto.toCatalogBo(): CatalogBo = CatalogBo(
    trainingClasses = trainingClasses.orEmpty().map(VideoSummaryMapper::toBo),
    workouts = workouts.orEmpty().map { it.toBo() },
    howtos = howtos.orEmpty().map(VideoSummaryMapper::toBo),
    challenges = challenges.orEmpty().map { it.toBo() },
    filters = filters.orEmpty().map { it.toBo() },
)

/**
 * watchingDate is kept twice: as the raw text, which is empty when missing, and as a Calendar,
 * which is null when the text is missing or doesn't parse. mainLanguage is passed through
 * unchanged.
 */
internal fun WatchedVideoSummaryDto.toBo(): WatchedVideoSummaryBo = WatchedVideoSummaryBo(
    id = id.orEmpty(), category = category.orEmpty(), sportId = SportType.newInstance(sportId),
    disciplineName = disciplineName.orEmpty(), disciplineId = disciplineId.orEmpty(), title = title.orEmpty(),
    featured = featured ?: false, level = level.orEmpty(), intensity = intensity.orEmpty(),
    hashtags = hashtags.orEmpty(), duration = duration ?: 0, trainer = trainer.orEmpty(),
    squareImageUrl = squareImageUrl.orEmpty(), landscapeImageUrl = landscapeImageUrl.orEmpty(),
    watchingDate = watchingDate.orEmpty(), watchingDateCalendar = watchingDate?.let { calendar(it) },
    playlistIds = playlistIds.orEmpty(), mainLanguage = mainLanguage,
)

/**
 * Unlike the watched video, the end date is always handed to calendar. Its orEmpty turns null into
 * an empty string, which fails to parse, so userEndDateCalendar is null in that case too.
 */
internal fun WorkoutSummaryDto.toBo(): WorkoutSummaryBo = WorkoutSummaryBo(
    id = id.orEmpty(), sportId = sportId.orEmpty(), disciplineName = disciplineName.orEmpty(),
    disciplineId = disciplineId.orEmpty(), featured = featured ?: false, title = title.orEmpty(),
    level = level.orEmpty(), intensity = intensity.orEmpty(), numClasses = numClasses ?: 0, numDays = numDays ?: 0,
    trainer = trainer.orEmpty(), trainerPictureUrl = trainerPictureUrl.orEmpty(), squareImageUrl = squareImageUrl.orEmpty(),
    landscapeImageUrl = landscapeImageUrl.orEmpty(), mainLanguage = mainLanguage,
    userWatchedVideos = userWatchedVideos ?: 0, userEndDate = userEndDate.orEmpty(),
    userEndDateCalendar = calendar(userEndDate),
)

/**
 * count falls back to false, and each filter's id lists fall back to empty lists.
 */
internal fun FilterGroupDto.toBo(): FilterGroupBo = FilterGroupBo(
    id.orEmpty(), title.orEmpty(),
    filters.orEmpty().map {
        FilterBo(
            it.id.orEmpty(), it.name.orEmpty(), it.trainingClassIds.orEmpty(), it.workoutIds.orEmpty(),
            it.howtoIds.orEmpty(), it.classChallengeIds.orEmpty()
        )
    },
    count ?: false,
)

/**
 * Only the locale is set, so the text is read in the device's default time zone. DateFormat.parse
 * may stop before the end, so any text after the seconds is ignored.
 */
private fun calendar(date: String?): Calendar? =
    runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
        .getOrNull()?.let { parsed -> Calendar.getInstance().apply { time = parsed } }
