/*
 * Models one card entry of a JSON response as a type string plus six summary objects, all nullable
 * so any may be absent. Moshi fills it through CardItemDtoJsonAdapter, matching the keys given in
 * the Json annotations.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.classDetails.dto.ClassChallengeSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.history.dto.EventSummaryDto
import es.braratra.android.project.data.remote.runningChallenge.dto.RunningChallengeSummaryDto
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto

/**
 * The Json names, not the property names, are the wire keys, so sportTrackDto travels as
 * sportTrackSummary and renaming a property leaves the JSON unchanged.
 */
@JsonClass(generateAdapter = true)
data class CardItemDto(
    @Json(name = "type") val type: String?,
    @Json(name = "eventSummary") val eventSummaryDto: EventSummaryDto?,
    @Json(name = "videoSummary") val videoSummaryDto: VideoSummaryDto?,
    @Json(name = "classChallengeSummary") val classChallengeSummaryDto: ClassChallengeSummaryDto?,
    @Json(name = "workoutSummary") val workoutSummaryDto: WorkoutSummaryDto?,
    @Json(name = "runningChallengeSummary") val runningChallengeSummary: RunningChallengeSummaryDto?,
    @Json(name = "sportTrackSummary") val sportTrackDto: SportTrackDto?,
)
