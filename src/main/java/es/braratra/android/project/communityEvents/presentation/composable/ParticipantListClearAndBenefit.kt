/*
 * Clears the screen's error message, then requests bookings again for the captured benefitId.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel

private class ParticipantListClearAndBenefit(private val viewModel: CommunityParticipantListViewModel, private val benefitId: String) : Function0<Unit> {
    override fun invoke(): Unit {
        // The error is cleared before the request starts, so an error the request sets right away
        // is not wiped out by this call.
        viewModel.updateState(viewModel.currentState().copy(errorMessage = null))
        viewModel.requestBookings(benefitId)
    }
}
