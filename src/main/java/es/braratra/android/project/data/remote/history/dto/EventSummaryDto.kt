/*
 * Holds the fields of an event summary, all nullable so absent keys become null; Moshi resolves
 * its adapter as EventSummaryDtoJsonAdapter in this package, constructed from a Moshi instance.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventSummaryDto(
    val id: String?,
    val title: String?,
    val startDate: String?,
    val endDate: String?,
    val cityName: String?,
    val countryName: String?,
    val attended: Boolean?,
    val trainer: String?,
    val streaming: Boolean?,
    val landscapeImageUrl: String?,
    val squareImageUrl: String?,
    val isSoldOut: Boolean?,
    val eventType: String?,
    val url: String?,
    val contentSlug: String?,
)
