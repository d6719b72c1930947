/*
 * Holds one class-sport statistics record as Moshi reads it from JSON. Each key maps through @Json
 * to a property of the same name, and every property is nullable, so an absent key or a JSON null
 * leaves the property null.
 */
package es.braratra.android.project.data.remote.statistics.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi looks up ClassSportStatisticsDtoJsonAdapter by name. This is
 * a plain class, not a data class, so it has no value-based equals or copy.
 */
@JsonClass(generateAdapter = true)
class ClassSportStatisticsDto(
    @param:Json(name = "sportId") val sportId: String?,
    @param:Json(name = "numClasses") val numClasses: Int?,
    @param:Json(name = "numWorkoutsInProgress") val numWorkoutsInProgress: Int?,
    @param:Json(name = "numWorkoutsCompleted") val numWorkoutsCompleted: Int?,
    @param:Json(name = "numChallengesInProgress") val numChallengesInProgress: Int?,
    @param:Json(name = "numChallengesCompleted") val numChallengesCompleted: Int?,
    @param:Json(name = "classesPerDiscipline") val classesPerDiscipline: Map<String, Int?>?,
    @param:Json(name = "duration") val duration: Int?,
    @param:Json(name = "calories") val calories: Int?,
    @param:Json(name = "longestClassDuration") val longestClassDuration: Int?,
    @param:Json(name = "totalWeeks") val totalWeeks: Int?,
    @param:Json(name = "totalClasses") val totalClasses: Int?,
)
