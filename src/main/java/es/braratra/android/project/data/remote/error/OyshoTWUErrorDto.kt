/*
 * Holds a decoded error body; every field is nullable, so absent JSON keys become null.
 */
package es.braratra.android.project.data.remote.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OyshoTWUErrorDto(
    val code: Int?,
    val title: String?,
    val description: String?,
    val detail: String?,
    val status: String?,
    val key: String?,
    val causes: List<OyshoTrainingCauseErrorDto>?,
)
