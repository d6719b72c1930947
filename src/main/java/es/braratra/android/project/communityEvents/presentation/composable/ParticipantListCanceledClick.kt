package es.braratra.android.project.communityEvents.presentation.composable

import ar.ClientCallback
import ar.Function2

import es.braratra.android.project.data.model.inputValidation.BookingBo

private class ParticipantListCanceledClick(
    private val onUserCanceled: Function2<Long, String, Unit>,
    private val booking: BookingBo,
) : ClientCallback<BookingBo, Unit> {
    /**
     * Like ParticipantListAttendedClick, this uses the captured booking and not the clicked
     * argument.
     */
    override fun invoke(it: BookingBo): Unit = onUserCanceled.invoke(booking.userId, booking.hash)
}
