/*
 * Immutable pairing of a booking list with its PaginationBo value.
 */
package es.braratra.android.project.data.model.inputValidation

data class BenefitBookingDataBo(
    val bookings: List<BookingBo>,
    val pagination: PaginationBo
)
