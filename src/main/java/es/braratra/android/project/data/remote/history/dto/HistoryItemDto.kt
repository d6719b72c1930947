/*
 * Describes one entry of a history response. It holds an id and a type string plus nine optional
 * nested summaries. Every member is nullable, so an item can carry any subset of them.
 * HistoryItemDtoJsonAdapter reads and writes the same keys for it.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import es.braratra.android.project.data.remote.classDetails.dto.ChallengeSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.runningChallenge.dto.RunningChallengeDto
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackSummaryDto
import es.braratra.android.project.data.remote.sportclasses.dto.WatchedVideoSummaryDto

/**
 * The JSON key "activity" is stored in sportActivity. The constructor has no defaults, so the
 * adapter passes null for every key it did not see.
 */
@JsonClass(generateAdapter = true)
data class HistoryItemDto(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "event") val event: EventSummaryDto?,
    @Json(name = "watchedVideo") val watchedVideo: WatchedVideoSummaryDto?,
    @Json(name = "workout") val workout: WorkoutSummaryDto?,
    @Json(name = "classChallenge") val classChallenge: ChallengeSummaryDto?,
    @Json(name = "sportTrack") val sportTrack: SportTrackSummaryDto?,
    @Json(name = "activity") val sportActivity: SportActivityDto?,
    @Json(name = "runningChallenge") val runningChallenge: RunningChallengeDto?,
    @Json(name = "inProgress") val inProgress: InProgressSummaryDto?,
    @Json(name = "includedIn") val includedIn: IncludedInDto?
)
