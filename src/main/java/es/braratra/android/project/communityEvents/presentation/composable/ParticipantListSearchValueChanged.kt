/*
 * Sends each new search-box value straight to the view model's setSearchText.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel

private class ParticipantListSearchValueChanged(private val viewModel: CommunityParticipantListViewModel) : Function1<String, Unit> {
    override fun invoke(value: String): Unit = viewModel.setSearchText(value)
}
