/*
 * No-argument callback that asks the view model to request bookings for the benefitId it was built
 * with.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel

private class ParticipantListBenefitClick(private val viewModel: CommunityParticipantListViewModel, private val benefitId: String) : Function0<Unit> {
    override fun invoke(): Unit = viewModel.requestBookings(benefitId)
}
