/*
 * Pairs a list of bookings with pagination details, both nullable so either key may be absent from
 * the JSON.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitBookingDataDto(
    @param:Json(name = "bookings") val bookings: List<BookingDto>?,
    @param:Json(name = "pagination") val pagination: PaginationDto?
)
