/*
 * Describes one filter by id and name, and lists the ids of matching training classes, workouts,
 * howtos and class challenges.
 */
package es.braratra.android.project.data.model.filter

data class FilterBo(val id: String,
                    val name: String,
                    val trainingClassIds: List<String>,
                    val workoutIds: List<String>,
                    val howtoIds: List<String>,
                    val classChallengeIds: List<String>)
