/*
 * Builds playlist models from a full playlist answer or from a summary, and builds models for
 * started challenges and workouts. The extension functions at the end only forward to these. The
 * full form maps each item with its training class and added date, while the summary form has no
 * items and no creation date.
 */
package es.braratra.android.project.data.remote.playlist

import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.playlist.ChallengeStartedBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.model.playlist.WorkoutStartedBo
import es.braratra.android.project.data.model.playlist.PlaylistItemBo
import es.braratra.android.project.data.remote.playlist.dto.ChallengeStartedDto
import es.braratra.android.project.data.remote.playlist.dto.PlaylistDto
import es.braratra.android.project.data.remote.playlist.dto.PlaylistSummaryDto
import es.braratra.android.project.data.remote.playlist.dto.WorkoutStartedDto
import es.braratra.android.project.data.remote.sportclasses.VideoSummaryMapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Maps playlists to [PlaylistBo] and the started challenges and workouts to their models;
 * missing values become empty, zero or false.
 */
object PlaylistMapper {

    /**
     * numItems takes the server's count, then the number of items, then 0: no count with three
     * items gives 3. A null dto gives an empty, non-deletable playlist whose readOnly is false.
     */
    fun toBo(dto: PlaylistDto?): PlaylistBo = PlaylistBo(
        id = dto?.id.orEmpty(), name = dto?.name.orEmpty(), squaredImageUrls = dto?.squaredImageUrls.orEmpty(),
        numItems = dto?.numItems ?: dto?.items?.size ?: 0, readOnly = dto?.readOnly ?: false,
        deletable = dto?.deletable ?: false, type = PlaylistType.newInstance(dto?.type.orEmpty()),
        items = dto?.items.orEmpty().map {
            // Each item keeps its added date as text and as a calendar; its training class goes
            // through VideoSummaryMapper.
            PlaylistItemBo(it.id.orEmpty(), VideoSummaryMapper.toBo(it.trainingClass), it.addedAt.orEmpty(), calendar(it.addedAt))
        },
        createdAt = dto?.createdAt.orEmpty(), createdAtCalendar = calendar(dto?.createdAt),
    )

    /**
     * A summary carries no items, so items stay empty and numItems relies on the server's count
     * alone. createdAt is empty and its calendar is the time of mapping. Null image urls are
     * dropped here.
     */
    fun toBo(dto: PlaylistSummaryDto): PlaylistBo = PlaylistBo(
        id = dto.id.orEmpty(), name = dto.name.orEmpty(), squaredImageUrls = dto.squaredImageUrls.orEmpty().filterNotNull(),
        numItems = dto.numItems ?: 0, readOnly = dto.readOnly ?: false, deletable = dto.deletable ?: false,
        type = PlaylistType.newInstance(dto.type.orEmpty()), items = emptyList(), createdAt = "",
        createdAtCalendar = Calendar.getInstance(),
    )

    /**
     * Public; falls back to the current time when the text is null, empty or unreadable, and reads
     * a parsed time in the device zone.
     */
    fun calendar(date: String?): Calendar = Calendar.getInstance().apply {
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
            .getOrNull()?.let { time = it }
    }

    /**
     * The arguments are positional and follow ChallengeStartedBo's constructor; mainLanguage is
     * passed on without a default.
     */
    fun toBo(dto: ChallengeStartedDto): ChallengeStartedBo = ChallengeStartedBo(
        dto.id.orEmpty(), dto.sportId.orEmpty(), dto.title.orEmpty(), dto.level.orEmpty(), dto.intensity.orEmpty(),
        dto.numClasses ?: 0, dto.numDays ?: 0, dto.trainer.orEmpty(), dto.landscapeImageUrl.orEmpty(),
        dto.squareImageUrl.orEmpty(), dto.mainLanguage
    )

    /**
     * The same for WorkoutStartedBo; featured falls back to false.
     */
    fun toBo(dto: WorkoutStartedDto): WorkoutStartedBo = WorkoutStartedBo(
        dto.id.orEmpty(), dto.sportId.orEmpty(), dto.disciplineName.orEmpty(), dto.disciplineId.orEmpty(),
        dto.featured ?: false, dto.title.orEmpty(), dto.level.orEmpty(), dto.intensity.orEmpty(), dto.numClasses ?: 0,
        dto.numDays ?: 0, dto.trainer.orEmpty(), dto.squareImageUrl.orEmpty(), dto.landscapeImageUrl.orEmpty(),
        dto.mainLanguage
    )
}

/**
 * Forwards to PlaylistMapper.toBo, as the summary, challenge and workout forms below do.
 */
internal fun PlaylistDto.mapPlaylist(): PlaylistBo = PlaylistMapper.toBo(this)

/**
 * A null list maps to an empty one.
 */
internal fun List<PlaylistSummaryDto>?.mapPlaylists(): List<PlaylistBo> = orEmpty().map { PlaylistMapper.toBo(it) }

internal fun ChallengeStartedDto.mapChallengeStarted(): ChallengeStartedBo = PlaylistMapper.toBo(this)

internal fun WorkoutStartedDto.mapWorkoutStarted(): WorkoutStartedBo = PlaylistMapper.toBo(this)
