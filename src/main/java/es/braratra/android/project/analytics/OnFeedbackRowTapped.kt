package es.braratra.android.project.analytics

/**
 * User tapped on the feedback row.
 */

internal object OnFeedbackRowTapped : (AnalyticsClient) -> Unit {
    /**
     * Takes no arguments, so one shared instance reports every tap.
     */
    override operator fun invoke(client: AnalyticsClient) =
        client.onFeedbackRowTapped()
}
