/*
 * Moshi-serializable holder for class and running statistics, with both fields optional and
 * defaulting to null when absent from JSON.
 */
package es.braratra.android.project.data.remote.statistics.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatisticStatsDto(
    @Json(name = "classStats")
    val classStats: List<ClassSportStatisticsDto>? = null,
    @Json(name = "runningStats")
    val runningStats: RunningStatisticsDto? = null
)
