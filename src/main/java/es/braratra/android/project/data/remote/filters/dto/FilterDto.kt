/*
 * Holds one filter read from JSON; every field is nullable, so missing keys become null.
 */
package es.braratra.android.project.data.remote.filters.dto

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter =  true
)
data class FilterDto (
    val id: String?,
    val name: String?,
    val trainingClassIds: List<String>?,
    val workoutIds: List<String>?,
    val howtoIds: List<String>?,
    val classChallengeIds: List<String>?
)
