/*
 * Holds one cause inside an error body; all three fields are nullable.
 */
package es.braratra.android.project.data.remote.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OyshoTrainingCauseErrorDto(
    val code: String?,
    val description: String?,
    val key: String?,
)
