/*
 * Converts a TrainingClassDto into a TrainingClassBo. toBo maps the page's modules in server order
 * through the private module mapper, which builds an id from each module's position and maps every
 * content block. Card items draw on VideoSummaryMapper, SportTrackMapper, the history and
 * sport-class toBo extensions, and the private helpers here. Missing blocks become empty objects;
 * only a card's sport track may stay null. The only state is three placeholder DTOs, parsed lazily
 * once and reused for every card.
 */
package es.braratra.android.project.data.remote.trainingClass

import com.squareup.moshi.Moshi
import es.braratra.android.project.data.model.appconfig.TrainingSelectionMode
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.classDetails.ClassChallengeSummaryBo
import es.braratra.android.project.data.model.runningChallenge.ProgressBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeSummaryBo
import es.braratra.android.project.data.model.trainingClass.CardItemBo
import es.braratra.android.project.data.model.trainingClass.ContentCommercialCollectionBo
import es.braratra.android.project.data.model.trainingClass.ContentItemBo
import es.braratra.android.project.data.model.trainingClass.ContentSlugBo
import es.braratra.android.project.data.model.trainingClass.ContentUrlBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.local.sportActivities.SportTrackMapper
import es.braratra.android.project.data.remote.classDetails.dto.ClassChallengeSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.ClassChallengeSummaryDtoJsonAdapter
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDtoJsonAdapter
import es.braratra.android.project.data.remote.history.dto.EventSummaryDto
import es.braratra.android.project.data.remote.history.dto.EventSummaryDtoJsonAdapter
import es.braratra.android.project.data.remote.history.toBo
import es.braratra.android.project.data.remote.runningChallenge.dto.RunningChallengeSummaryDto
import es.braratra.android.project.data.remote.sportclasses.VideoSummaryMapper
import es.braratra.android.project.data.remote.sportclasses.toBo
import es.braratra.android.project.data.remote.trainingClass.dto.ContentDataDto
import es.braratra.android.project.data.remote.trainingClass.dto.TrainingClassDto
import es.braratra.android.project.data.remote.trainingClass.dto.TrainingClassModuleDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A training-class page (the home or a sport's tab) as the app's business object: its modules with
 * their contents. A card's summaries that the server leaves out are empty ones, with the id "-1"
 * (EventSummaryBo.NO_ID) by which the rows skip them.
 */
object TrainingClassMapper {

    /**
     * A plain Moshi with no added adapters; it only feeds the generated adapters that parse the
     * placeholders below.
     */
    private val moshi = Moshi.Builder().build()
    /**
     * Built on first access from a JSON object that holds only an id, so every other field keeps
     * the generated adapter's default. The !! holds because fromJson returns null only for a JSON
     * null literal.
     */
    private val emptyEvent: EventSummaryDto by lazy { EventSummaryDtoJsonAdapter(moshi).fromJson("""{"id":"-1"}""")!! }
    /**
     * Same placeholder pattern for workouts; WorkoutSummaryDto.toBo keeps id.orEmpty(), so the
     * mapped workout carries the id "-1".
     */
    private val emptyWorkout: WorkoutSummaryDto by lazy { WorkoutSummaryDtoJsonAdapter(moshi).fromJson("""{"id":"-1"}""")!! }
    /**
     * Placeholder for challenges; toChallengeBo copies its "-1" id into the
     * ClassChallengeSummaryBo.
     */
    private val emptyChallenge: ClassChallengeSummaryDto by lazy { ClassChallengeSummaryDtoJsonAdapter(moshi).fromJson("""{"id":"-1"}""")!! }

    /**
     * mapIndexed passes each module's position, which becomes the first part of that module's id.
     */
    fun toBo(dto: TrainingClassDto): TrainingClassBo = TrainingClassBo(
        id = dto.id.orEmpty(),
        title = dto.title.orEmpty(),
        modules = dto.modules.orEmpty().mapIndexed { index, module -> module.toBo(index) },
        userWithOnBoarding = dto.userWithOnboarding ?: false,
        userWithTicketValidator = dto.userWithTicketValidator ?: false,
    )

    /**
     * The id joins position, type and subtype with dashes: index 2, type "banner" and no subtype
     * give "2-banner-". The position keeps ids distinct when two modules share a type and subtype.
     * In contentCard, null items are dropped. Only the event, challenge and workout use the "-1"
     * placeholders. A missing video or running-challenge summary maps to empty texts with id "".
     */
    private fun TrainingClassModuleDto.toBo(index: Int) = TrainingClassModuleBo(
        id = "$index-${type.orEmpty()}-${subtype.orEmpty()}",
        title = title.orEmpty(),
        landscapeImageUrl = landscapeImageUrl.orEmpty(),
        squareImageUrl = squareImageUrl.orEmpty(),
        type = type.orEmpty(),
        subtype = subtype.orEmpty(),
        contentType = contentType.orEmpty(),
        visible = visible ?: false,
        visualizationMode = VisualizationMode.newInstance(visualizationMode.orEmpty(), type.orEmpty(), subtype.orEmpty()),
        selectionMode = TrainingSelectionMode.newInstance(selectionMode.orEmpty()),
        contentMasterData = contentMasterData.items(),
        contentTrainingCollection = contentTrainingCollection.items(),
        contentCommercialCollection = ContentCommercialCollectionBo(contentCommercialCollection?.id.orEmpty()),
        contentUrl = ContentUrlBo(contentUrl?.url.orEmpty()),
        contentCard = contentCard?.items.orEmpty().filterNotNull().map { card ->
            CardItemBo(
                type = card.type.orEmpty(),
                eventSummaryBo = (card.eventSummaryDto ?: emptyEvent).toBo(),
                videoSummaryBo = VideoSummaryMapper.toBo(card.videoSummaryDto),
                classChallengeSummaryBo = (card.classChallengeSummaryDto ?: emptyChallenge).toChallengeBo(),
                workoutSummaryBo = (card.workoutSummaryDto ?: emptyWorkout).toBo(),
                runningChallengeSummaryBo = card.runningChallengeSummary.toBo(),
                sportTrackBo = card.sportTrackDto?.let { SportTrackMapper.toBo(it) },
            )
        },
        contentSlug = ContentSlugBo(contentSlug?.slug.orEmpty()),
    )

    /**
     * A null block, or one without items, gives an empty list; the same helper serves both
     * master-data and training-collection contents.
     */
    private fun ContentDataDto?.items() = this?.items.orEmpty().map {
        ContentItemBo(it.id.orEmpty(), it.title.orEmpty(), it.imageUrl.orEmpty(), it.largeImageUrl.orEmpty(), it.featured ?: false)
    }

    /**
     * The arguments are positional, so their order must match ClassChallengeSummaryBo's
     * constructor. The end date is kept both as text and as a Calendar from this object's
     * calendar.
     */
    private fun ClassChallengeSummaryDto.toChallengeBo() = ClassChallengeSummaryBo(
        id.orEmpty(), disciplineName.orEmpty(), disciplineId.orEmpty(), title.orEmpty(), level.orEmpty(), intensity.orEmpty(),
        numClasses ?: 0, numDays ?: 0, trainer.orEmpty(), trainerPictureUrl.orEmpty(), landscapeImageUrl.orEmpty(),
        squareImageUrl.orEmpty(), mainLanguage, userWatchedVideos ?: 0, userEndDate.orEmpty(), calendar(userEndDate),
    )

    /**
     * The receiver is nullable: a card with no running-challenge summary gets empty texts,
     * distance 0, and a ProgressBo of 0.0 with empty value, unit and total.
     */
    private fun RunningChallengeSummaryDto?.toBo() = RunningChallengeSummaryBo(
        this?.id.orEmpty(), this?.title.orEmpty(), this?.landscapeImageUrl.orEmpty(), this?.squareImageUrl.orEmpty(),
        this?.videoTeaserHls.orEmpty(), this?.distance ?: 0,
        ProgressBo(this?.progress?.percentage ?: 0.0, this?.progress?.value.orEmpty(), this?.progress?.unit.orEmpty(), this?.progress?.total.orEmpty()),
        this?.userEndDate.orEmpty(), calendar(this?.userEndDate),
    )

    /**
     * Unlike the calendar in SportClassMappers, this one never returns null. When the date is
     * missing or doesn't parse, the Calendar keeps the current time that Calendar.getInstance()
     * gave it.
     */
    private fun calendar(date: String?): Calendar = Calendar.getInstance().apply {
        // A new SimpleDateFormat on each call, read in the device's default time zone; any text
        // after the seconds is ignored.
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
            .getOrNull()?.let { time = it }
    }
}
