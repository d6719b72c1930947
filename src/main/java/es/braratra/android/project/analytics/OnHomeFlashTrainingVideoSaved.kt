/*
 * Stores an origin tag and forwards it to onHomeFlashTrainingVideoSaved when invoked.
 */
package es.braratra.android.project.analytics

internal class OnHomeFlashTrainingVideoSaved(val originTag: String) : (AnalyticsClient) -> Unit {
    override operator fun invoke(client: AnalyticsClient) = client.onHomeFlashTrainingVideoSaved(originTag)
}
