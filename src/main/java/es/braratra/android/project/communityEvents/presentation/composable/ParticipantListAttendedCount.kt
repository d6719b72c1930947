/*
 * Counts how many bookings in a list are marked attended, so the count can be shown next to the
 * total.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel
import es.braratra.android.project.data.model.inputValidation.BookingBo
import es.braratra.android.project.data.model.inputValidation.sealed.BookingStatus

private class ParticipantListAttendedCount(private val viewModel: CommunityParticipantListViewModel) : Function1<List<BookingBo>, Int> {
    override fun invoke(usersList: List<BookingBo>): Int {
        // Counts only the BookingStatus.Attended case. For example, three bookings with one
        // attended give 1, and an empty list gives 0.
        return usersList.filter { it.status is BookingStatus.Attended }.size
    }
}
