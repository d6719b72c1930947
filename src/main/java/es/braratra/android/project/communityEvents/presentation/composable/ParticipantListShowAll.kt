/*
 * Switches the state to show every participant by setting showAll to true. All other fields are
 * copied unchanged.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel

private class ParticipantListShowAll(private val viewModel: CommunityParticipantListViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.updateState(viewModel.currentState().copy(showAll = true))
    }
}
