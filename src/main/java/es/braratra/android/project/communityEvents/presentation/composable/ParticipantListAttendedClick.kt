/*
 * Click handler that sends the captured booking's userId and hash to onUserAttended.
 */
package es.braratra.android.project.communityEvents.presentation.composable




import es.braratra.android.project.data.model.inputValidation.BookingBo

private class ParticipantListAttendedClick(
    private val onUserAttended: Function2<Long, String, Unit>,
    private val booking: BookingBo,
) : Function1<BookingBo, Unit> {
    /**
     * The booking passed in is ignored; the ids always come from the booking given to the
     * constructor.
     */
    override fun invoke(it: BookingBo): Unit = onUserAttended.invoke(booking.userId, booking.hash)
}
