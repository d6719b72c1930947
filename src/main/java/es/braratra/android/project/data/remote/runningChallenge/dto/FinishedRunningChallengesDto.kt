/*
 * Wraps the list found under the JSON key finishedRunningChallenges; the list and each entry may
 * be null.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishedRunningChallengesDto(
    @Json(name = "finishedRunningChallenges") val runningList: List<RunningChallengeDto?>?
)
