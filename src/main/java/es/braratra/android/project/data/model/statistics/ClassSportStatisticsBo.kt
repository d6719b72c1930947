/*
 * Carries one sport's class statistics as plain properties: counts of classes, workouts and
 * challenges, time and calorie totals, and a class tally per discipline.
 */
package es.braratra.android.project.data.model.statistics

import es.braratra.android.project.data.model.appconfig.SportType

/**
 * As a data class, equals, hashCode and copy cover every property; classesPerDiscipline iterates
 * in insertion order.
 */
data class ClassSportStatisticsBo(
    val sportId: SportType,
    val numClasses: Int,
    val numWorkoutsInProgress: Int,
    val numWorkoutsCompleted: Int,
    val numChallengesInProgress: Int,
    val numChallengesCompleted: Int,
    val classesPerDiscipline: LinkedHashMap<String, Int>,
    val duration: Int,
    val calories: Int,
    val longestClassDuration: Int,
    val totalWeeks: Int,
    val totalClasses: Int,
)
