/*
 * Maps the nullable class-detail DTOs from the server into non-null business objects: missing
 * texts become empty strings, numbers 0 and flags false, and date strings go through
 * calendarOrNull. Nested items such as trainers, icons, days and sections go through the private
 * helpers here. The public toBo functions for VideoDto, WorkoutDto, ChallengeDto and PageDto are
 * the ones the remote data source applies to its single-item answers; the imported toBo overloads
 * cover summary types and are chosen by receiver type. Nothing is shared between calls, so each
 * mapping depends only on its DTO.
 */
package es.braratra.android.project.data.remote.classDetails

import es.braratra.android.project.data.model.appconfig.PagesType
import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.model.classDetails.ClassChallengeDayBo
import es.braratra.android.project.data.model.classDetails.ClassChallengeSummaryBo
import es.braratra.android.project.data.model.classDetails.DayBo
import es.braratra.android.project.data.model.classDetails.IconItemBo
import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.model.classDetails.PageSectionBo
import es.braratra.android.project.data.model.classDetails.PageSummaryBo
import es.braratra.android.project.data.model.classDetails.PostureBo
import es.braratra.android.project.data.model.classDetails.SlugBo
import es.braratra.android.project.data.model.classDetails.TrainerBo
import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.model.video.ClassChallengeVideoSummaryBo
import es.braratra.android.project.data.remote.classDetails.dto.ChallengeDto
import es.braratra.android.project.data.remote.classDetails.dto.ClassChallengeDayDto
import es.braratra.android.project.data.remote.classDetails.dto.ClassChallengeSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.ClassChallengeVideoSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.IconItemDto
import es.braratra.android.project.data.remote.classDetails.dto.PageDto
import es.braratra.android.project.data.remote.classDetails.dto.PageSectionDto
import es.braratra.android.project.data.remote.classDetails.dto.TrainerDto
import es.braratra.android.project.data.remote.classDetails.dto.VideoDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutDto
import es.braratra.android.project.data.remote.history.toBo
import es.braratra.android.project.data.remote.sportclasses.VideoSummaryMapper
import es.braratra.android.project.data.remote.sportclasses.toBo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The class-detail answers of the server as the app's business objects (missing texts empty). */

private fun calendarOrNull(date: String?): Calendar? = date?.let {
    // A new SimpleDateFormat is made per call because the class is not thread-safe. The pattern
    // has no zone, so the text is read in the device's default zone. parse reads only a leading
    // match, so a trailing fraction or zone suffix is ignored, and it is lenient, so an
    // out-of-range field rolls over instead of failing. Null or unreadable text gives null.
    runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(it) }.getOrNull()
}?.let { parsed -> Calendar.getInstance().apply { time = parsed } }

/**
 * A null list gives an empty one and null entries are dropped; a kept item with no name or image
 * URL gets empty strings for them.
 */
private fun List<IconItemDto?>?.icons() = orEmpty().filterNotNull().map { IconItemBo(it.name.orEmpty(), it.imageUrl.orEmpty()) }

/**
 * Works on a null receiver too: a missing trainer becomes a TrainerBo of five empty strings rather
 * than null.
 */
private fun TrainerDto?.toBo() = TrainerBo(
    this?.id.orEmpty(), this?.name.orEmpty(), this?.pictureUrl.orEmpty(), this?.rrssProfile.orEmpty(), this?.description.orEmpty()
)

/**
 * A missing id becomes VideoBo.NO_ID, not an empty string as in the workout and challenge mappers;
 * mainLanguage is passed through unchanged.
 */
fun VideoDto.toBo() = VideoBo(
    id = id ?: VideoBo.NO_ID, category = category.orEmpty(), sportId = sportId.orEmpty(),
    disciplineName = disciplineName.orEmpty(), disciplineId = disciplineId.orEmpty(), title = title.orEmpty(),
    featured = featured ?: false, level = level.orEmpty(), intensity = intensity.orEmpty(), hashtags = hashtags.orEmpty(),
    duration = duration ?: 0, trainer = trainer.toBo(), description = description.orEmpty(),
    videoMp4Url = videoMp4Url.orEmpty(), videoHlsUrl = videoHlsUrl.orEmpty(), caloriesMin = caloriesMin ?: 0,
    caloriesMax = caloriesMax ?: 0, equipment = equipment.icons(), optionalEquipment = optionalEquipment.icons(),
    muscleGroups = muscleGroups.icons(), variations = variations.orEmpty(),
    postures = postures.orEmpty().map { PostureBo(it.id.orEmpty(), it.name.orEmpty(), it.imageUrl.orEmpty()) },
    squareImageUrl = squareImageUrl.orEmpty(), landscapeImageUrl = landscapeImageUrl.orEmpty(),
    playlistIds = playlistIds.orEmpty(), mainLanguage = mainLanguage, arUrl = arUrl.orEmpty(),
    contentSlug = contentSlug.orEmpty(), collectionId = collectionId.orEmpty(), videoTeaserHLS = videoTeaserHLS.orEmpty()
)

/**
 * Each planned day keeps its date as text only, and its videos go through the imported toBo that
 * matches their type; startedAt is null when the text is missing or unreadable.
 */
fun WorkoutDto.toBo() = WorkoutBo(
    id = id.orEmpty(), sportId = sportId.orEmpty(), disciplineName = disciplineName.orEmpty(),
    disciplineId = disciplineId.orEmpty(), title = title.orEmpty(), level = level.orEmpty(), intensity = intensity.orEmpty(),
    numClasses = numClasses ?: 0, numDays = numDays ?: 0, description = description.orEmpty(),
    equipment = equipment.icons(), optionalEquipment = optionalEquipment.icons(), muscleGroups = muscleGroups.icons(),
    goals = goals.icons(), trainer = trainer.toBo(),
    days = days.orEmpty().map { day ->
        DayBo(day.description.orEmpty(), day.planningDate.orEmpty(), day.numWatchedVideos ?: 0, day.videos.orEmpty().map { it.toBo() })
    },
    startedAt = calendarOrNull(startedAt), squareImageUrl = squareImageUrl.orEmpty(),
    landscapeImageUrl = landscapeImageUrl.orEmpty(), mainLanguage = mainLanguage, contentSlug = contentSlug.orEmpty(),
    collectionId = collectionId.orEmpty(), videoTeaserHLS = videoTeaserHLS.orEmpty()
)

/**
 * watchingDate is kept twice: as text, which is empty when missing, and as a Calendar, which is
 * null when missing or unreadable.
 */
private fun ClassChallengeVideoSummaryDto.toBo() = ClassChallengeVideoSummaryBo(
    id = id.orEmpty(), disciplineName = disciplineName.orEmpty(), disciplineId = disciplineId.orEmpty(),
    category = category.orEmpty(), sportId = sportId.orEmpty(), title = title.orEmpty(), featured = featured ?: false,
    level = level.orEmpty(), intensity = intensity.orEmpty(), hashtags = hashtags.orEmpty(), duration = duration ?: 0,
    trainer = trainer.orEmpty(), squareImageUrl = squareImageUrl.orEmpty(), landscapeImageUrl = landscapeImageUrl.orEmpty(),
    watchingDate = watchingDate.orEmpty(), watchingDateCalendar = calendarOrNull(watchingDate),
    playlistIds = playlistIds.orEmpty(), planningTime = planningTime.orEmpty()
)

/**
 * Arguments are positional: planningDate appears first as text and then as its parsed Calendar,
 * and null videos are dropped before mapping.
 */
private fun ClassChallengeDayDto.toBo() = ClassChallengeDayBo(
    description.orEmpty(), planningDate.orEmpty(), calendarOrNull(planningDate), numWatchedVideos ?: 0,
    videos.orEmpty().filterNotNull().map { it.toBo() }
)

/**
 * Unlike the WorkoutDto mapping, null days are dropped here; endDate stays text only while
 * startedAt is parsed.
 */
fun ChallengeDto.toBo() = ChallengeBo(
    id = id.orEmpty(), sportId = sportId.orEmpty(), disciplineName = disciplineName.orEmpty(),
    disciplineId = disciplineId.orEmpty(), title = title.orEmpty(), level = level.orEmpty(), intensity = intensity.orEmpty(),
    numClasses = numClasses ?: 0, numDays = numDays ?: 0, endDate = endDate.orEmpty(), description = description.orEmpty(),
    equipment = equipment.icons(), optionalEquipment = optionalEquipment.icons(), muscleGroups = muscleGroups.icons(),
    goals = goals.icons(), trainer = trainer.toBo(), days = days.orEmpty().filterNotNull().map { it.toBo() },
    startedAt = calendarOrNull(startedAt), landscapeImageUrl = landscapeImageUrl.orEmpty(),
    squareImageUrl = squareImageUrl.orEmpty(), mainLanguage = mainLanguage, contentSlug = contentSlug.orEmpty(),
    collectionId = collectionId.orEmpty(), videoTeaserHLS = videoTeaserHLS.orEmpty()
)

/**
 * Arguments are positional, so their order must match ClassChallengeSummaryBo. A missing or
 * unreadable userEndDate becomes the current moment through Calendar.getInstance(), never null,
 * while its text copy stays empty.
 */
private fun ClassChallengeSummaryDto.toBo() = ClassChallengeSummaryBo(
    id.orEmpty(), disciplineName.orEmpty(), disciplineId.orEmpty(), title.orEmpty(), level.orEmpty(), intensity.orEmpty(),
    numClasses ?: 0, numDays ?: 0, trainer.orEmpty(), trainerPictureUrl.orEmpty(), landscapeImageUrl.orEmpty(),
    squareImageUrl.orEmpty(), mainLanguage, userWatchedVideos ?: 0, userEndDate.orEmpty(),
    calendarOrNull(userEndDate) ?: Calendar.getInstance()
)

/**
 * A missing type is handed to PagesType.newInstance as an empty string. videos and gymTrainings
 * share the same summary mapper, and a null slugCMS becomes a SlugBo of three empty strings.
 */
private fun PageSectionDto.toBo() = PageSectionBo(
    id = id.orEmpty(), title = title.orEmpty(), description = description.orEmpty(),
    type = PagesType.newInstance(type.orEmpty()), videos = videos.orEmpty().map { VideoSummaryMapper.toBo(it) },
    workouts = workouts.orEmpty().map { it.toBo() }, challenges = challenges.orEmpty().map { it.toBo() },
    events = events.orEmpty().map { it.toBo() },
    pages = pages.orEmpty().map {
        // Six positional strings: swapping two would still compile, so keep the order of
        // PageSummaryBo's constructor.
        PageSummaryBo(it.id.orEmpty(), it.imageUrl.orEmpty(), it.largeImageUrl.orEmpty(), it.videoHlsUrl.orEmpty(), it.title.orEmpty(), it.description.orEmpty())
    },
    gymTrainings = gymTrainings.orEmpty().map { VideoSummaryMapper.toBo(it) },
    slugCMS = SlugBo(slugCMS?.name.orEmpty(), slugCMS?.type.orEmpty(), slugCMS?.code.orEmpty())
)

/**
 * A missing id becomes PageDto.NO_ID. Each section is mapped with PageSectionDto.toBo, which in
 * turn maps its videos, workouts, challenges, events and sub-page summaries.
 */
fun PageDto.toBo() = PageBo(
    id ?: PageDto.NO_ID, imageUrl.orEmpty(), largeImageUrl.orEmpty(), videoHlsUrl.orEmpty(), title.orEmpty(),
    description.orEmpty(), template.orEmpty(), sections.orEmpty().map { it.toBo() }
)
