/*
 * Turns the configured refresh interval from minutes into milliseconds.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel

private class ParticipantListSyncIntervalMillis(private val viewModel: CommunityParticipantListViewModel) : Function0<Long> {
    /**
     * Five minutes, for example, gives 5 × 60 × 1000 = 300000 ms. The Long literal makes the final
     * multiplication use Long arithmetic.
     */
    override fun invoke(): Long = viewModel.configuration.refreshIntervalMinutes() * 60 * 1000L
}
