/*
 * Key selector for an indexed list that returns the booking's userId and ignores the index.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.data.model.inputValidation.BookingBo

private object ParticipantListBookingUserIdSelector : Function2<Int, BookingBo, Any?> {
    /**
     * Two bookings with the same userId produce the same key.
     */
    override fun invoke(index: Int, booking: BookingBo): Any = booking.userId
}
