/*
 * Holds a SportActivityTypes value from the app-config data model and, on each invoke, passes it
 * unchanged to the client's onNewTrainingStartRunning.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.data.model.appconfig.SportActivityTypes

internal class AnalyticsHelperOnNewTrainingStartRunning(private val type: SportActivityTypes) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onNewTrainingStartRunning(type)
    }
}
