/*
 * Stateless singleton that calls onNewTrainingMusicIconClicked on the AnalyticsClient passed to
 * each invoke.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnNewTrainingMusicIconClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onNewTrainingMusicIconClicked()
    }
}
