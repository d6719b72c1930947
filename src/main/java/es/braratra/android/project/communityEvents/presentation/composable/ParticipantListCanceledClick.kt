/*
 * Click handler that sends the captured booking's userId and hash to onUserCanceled, mirroring the
 * attended handler.
 */
package es.braratra.android.project.communityEvents.presentation.composable




import es.braratra.android.project.data.model.inputValidation.BookingBo

private class ParticipantListCanceledClick(
    private val onUserCanceled: Function2<Long, String, Unit>,
    private val booking: BookingBo,
) : Function1<BookingBo, Unit> {
    /**
     * The argument is ignored; the ids come from the constructor's booking.
     */
    override fun invoke(it: BookingBo): Unit = onUserCanceled.invoke(booking.userId, booking.hash)
}
