/*
 * Holds an item id string and reports it through onClassDetailsScreenShown when invoked.
 */
package es.braratra.android.project.analytics

internal class ClassDetailsScreenShownCallback(private val itemId: String) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onClassDetailsScreenShown(itemId)
    }
}
