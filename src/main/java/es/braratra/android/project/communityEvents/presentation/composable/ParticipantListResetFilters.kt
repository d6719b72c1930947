/*
 * Resets the participant filters by clearing the search text and then removing the checked filter.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel

private class ParticipantListResetFilters(private val viewModel: CommunityParticipantListViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        // Each update reads currentState again, so the second copy keeps the empty searchText that
        // the first one set.
        viewModel.updateState(viewModel.currentState().copy(searchText = ""))
        viewModel.updateState(viewModel.currentState().copy(checkedFilter = null))
    }
}
