/*
 * Holds six nullable strings for a page summary, so missing JSON keys simply stay null.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageSummaryDto(
    val id: String?,
    val imageUrl: String?,
    val largeImageUrl: String?,
    val videoHlsUrl: String?,
    val title: String?,
    val description: String?
)
