package es.braratra.android.project.data.remote.history

import com.squareup.moshi.Moshi
import es.braratra.android.project.data.model.appconfig.InProgressType
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.classDetails.ChallengeSummaryBo
import es.braratra.android.project.data.model.history.HistoryItemBo
import es.braratra.android.project.data.model.history.HistoryItemTypeEnum
import es.braratra.android.project.data.model.history.InProgressSummaryBo
import es.braratra.android.project.data.model.history.IncludedInBo
import es.braratra.android.project.data.model.history.SportActivityBo
import es.braratra.android.project.data.model.runningChallenge.ProgressBo
import es.braratra.android.project.data.model.sportTrack.SportTrackSummaryBo
import es.braratra.android.project.data.remote.classDetails.dto.ChallengeSummaryDto
import es.braratra.android.project.data.remote.history.dto.HistoryItemDto
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackSummaryDto
import es.braratra.android.project.data.remote.sportclasses.VideoSummaryMapper
import es.braratra.android.project.data.remote.sportclasses.toBo
import mapper.RunningChallengeDtoMapper
import es.braratra.android.project.common.util.DateFormats
import java.util.Calendar

/**
 * Maps the activity history to [HistoryItemBo]. An item carries only the part of its type; every
 * other part is built from an empty summary with the id "-1", which the history screen reads as
 * absent.
 */
object HistoryItemMapper {

    /**
     * One Moshi instance with no added adapters, shared by every absent() call; it only has to
     * read the one-field object.
     */
    private val moshi = Moshi.Builder().build()

    /** A summary of type [T] with only the id "-1" set, read through its generated adapter. */
    private inline fun <reified T> absent(): T = moshi.adapter(T::class.java).fromJson("""{"id":"-1"}""")!!

    /**
     * Keeps the order and size of the list.
     */
    fun mapList(list: List<HistoryItemDto>): List<HistoryItemBo> = list.map { map(it) }

    /**
     * HistoryItemTypeEnum resolves the type string; the same resolver reads includedIn's type,
     * which it gets as null when includedIn is missing.
     */
    fun map(dto: HistoryItemDto): HistoryItemBo = HistoryItemBo(
        id = dto.id.orEmpty(),
        type = HistoryItemTypeEnum.getHistoryItemType(dto.type),
        event = (dto.event ?: absent()).toBo(),
        sportTrack = (dto.sportTrack ?: absent()).toBo(),
        watchedVideoSummary = (dto.watchedVideo ?: absent()).toBo(),
        workout = (dto.workout ?: absent()).toBo(),
        challenge = (dto.classChallenge ?: absent()).toBo(),
        runningChallenge = RunningChallengeDtoMapper.toBo(dto.runningChallenge ?: absent()),
        sportActivity = dto.sportActivity.let {
            // Built even when the DTO has no sport activity. The id then falls back to
            // SportActivityBo.NO_ID, the activity code to an empty string before
            // SportActivityTypes.fromCode, and duration, calories and distance to 0.
            SportActivityBo(
                id = it?.id ?: SportActivityBo.NO_ID, activity = SportActivityTypes.fromCode(it?.activity.orEmpty()),
                date = it?.date.orEmpty(), dateCalendar = calendar(it?.date), duration = it?.duration ?: 0,
                calories = it?.calories ?: 0, distance = it?.distance ?: 0,
            )
        },
        inProgressSummary = dto.inProgress.let {
            // Always built. A missing progress gives a percentage of 0.0 and an empty value, unit
            // and total, passed to ProgressBo in that order.
            InProgressSummaryBo(
                id = it?.id ?: "-1", type = InProgressType.newInstance(it?.type.orEmpty()), title = it?.title.orEmpty(),
                landscapeImageUrl = it?.landscapeImageUrl.orEmpty(), squareImageUrl = it?.squareImageUrl.orEmpty(),
                progress = ProgressBo(
                    it?.progress?.percentage ?: 0.0, it?.progress?.value.orEmpty(),
                    it?.progress?.unit.orEmpty(), it?.progress?.total.orEmpty()
                ),
            )
        },
        includedIn = IncludedInBo(dto.includedIn?.id ?: "-1", HistoryItemTypeEnum.getHistoryItemType(dto.includedIn?.type)),
    )

    /**
     * Each missing number becomes 0 on its own, so a track with only a distance of 5000 keeps 5000
     * and shows 0 for every other metric. The sportId is looked up by code as a
     * SportActivityTypes.
     */
    private fun SportTrackSummaryDto.toBo() = SportTrackSummaryBo(
        id = id.orEmpty(), date = date.orEmpty(), dateCalendar = calendar(date),
        sportType = SportActivityTypes.fromCode(sportId.orEmpty()), distance = distance ?: 0, duration = duration ?: 0,
        slope = slope ?: 0, totalCalories = totalCalories ?: 0, paceKm = paceKm ?: 0, ppm = ppm ?: 0, kcal = kcal ?: 0,
        ppmAverage = ppmAverage ?: 0, ppmMax = ppmMax ?: 0, slopeMax = slopeMax ?: 0, slopeMin = slopeMin ?: 0,
        slopeAverage = slopeAverage ?: 0, videoSummary = VideoSummaryMapper.toBo(videoSummary),
    )

    /**
     * The arguments are positional and must follow ChallengeSummaryBo's constructor order;
     * userEndDate goes in twice, once as text and once as a calendar.
     */
    private fun ChallengeSummaryDto.toBo() = ChallengeSummaryBo(
        id.orEmpty(), sportId.orEmpty(), title.orEmpty(), level.orEmpty(), intensity.orEmpty(), numClasses ?: 0,
        numDays ?: 0, landscapeImageUrl.orEmpty(), squareImageUrl.orEmpty(), trainer.orEmpty(), userEndDate.orEmpty(),
        calendar(userEndDate),
    )

    /**
     * Every date of this mapper is parsed by DateFormats.parseServerDate, so the date rules for
     * history items live there.
     */
    private fun calendar(date: String?): Calendar = DateFormats.parseServerDate(date)
}
