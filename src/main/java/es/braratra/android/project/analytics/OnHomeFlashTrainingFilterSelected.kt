/*
 * Wraps a filter string and passes it to onHomeFlashTrainingFilterSelected when invoked.
 */
package es.braratra.android.project.analytics

internal class OnHomeFlashTrainingFilterSelected(val filter: String) : (AnalyticsClient) -> Unit {
    override operator fun invoke(client: AnalyticsClient) = client.onHomeFlashTrainingFilterSelected(filter)
}
