package es.braratra.android.project.data.remote.playlist

import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.playlist.PlaylistBo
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
 * Maps playlists to [PlaylistBo]. Started challenges and workouts are shown as read-only playlists
 * of their type; missing values become empty, zero or false.
 */
object PlaylistMapper {

    fun toBo(dto: PlaylistDto?): PlaylistBo = PlaylistBo(
        id = dto?.id.orEmpty(), name = dto?.name.orEmpty(), squaredImageUrls = dto?.squaredImageUrls.orEmpty(),
        numItems = dto?.numItems ?: dto?.items?.size ?: 0, readOnly = dto?.readOnly ?: false,
        deletable = dto?.deletable ?: false, type = PlaylistType.newInstance(dto?.type.orEmpty()),
        items = dto?.items.orEmpty().map {
            PlaylistItemBo(it.id.orEmpty(), VideoSummaryMapper.toBo(it.trainingClass), it.addedAt.orEmpty(), calendar(it.addedAt))
        },
        createdAt = dto?.createdAt.orEmpty(), createdAtCalendar = calendar(dto?.createdAt),
    )

    fun toBo(dto: PlaylistSummaryDto): PlaylistBo = PlaylistBo(
        id = dto.id.orEmpty(), name = dto.name.orEmpty(), squaredImageUrls = dto.squaredImageUrls.orEmpty().filterNotNull(),
        numItems = dto.numItems ?: 0, readOnly = dto.readOnly ?: false, deletable = dto.deletable ?: false,
        type = PlaylistType.newInstance(dto.type.orEmpty()), items = emptyList(), createdAt = "",
        createdAtCalendar = Calendar.getInstance(),
    )

    private fun started(id: String?, title: String?, image: String?, items: Int?, type: PlaylistType) = PlaylistBo(
        id = id.orEmpty(), name = title.orEmpty(), squaredImageUrls = listOfNotNull(image), numItems = items ?: 0,
        readOnly = true, deletable = false, type = type, items = emptyList(), createdAt = "",
        createdAtCalendar = Calendar.getInstance(),
    )

    fun calendar(date: String?): Calendar = Calendar.getInstance().apply {
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
            .getOrNull()?.let { time = it }
    }

    internal fun ChallengeStartedDto.toStartedBo() =
        started(id, title, squareImageUrl, numClasses, PlaylistType.ChallengesStarted)

    internal fun WorkoutStartedDto.toStartedBo() =
        started(id, title, squareImageUrl, numClasses, PlaylistType.ProgramsStarted)
}

internal fun PlaylistDto.mapPlaylist(): PlaylistBo = PlaylistMapper.toBo(this)

internal fun List<PlaylistSummaryDto>?.mapPlaylists(): List<PlaylistBo> = orEmpty().map { PlaylistMapper.toBo(it) }

internal fun ChallengeStartedDto.mapChallengeStarted(): PlaylistBo = with(PlaylistMapper) { toStartedBo() }

internal fun WorkoutStartedDto.mapWorkoutStarted(): PlaylistBo = with(PlaylistMapper) { toStartedBo() }
