/*
 * Carries one sport activity record, with every field nullable, as read from or written to JSON.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SportActivityDto(
    val id: String?,
    val activity: String?,
    val date: String?,
    val duration: Int?,
    val calories: Int?,
    val distance: Int?
)
