/*
 * Captures a ClassInfo and passes it to endClass on each client this function is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.ClassInfo

internal class EndClassCallback(private val classAo: ClassInfo) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.endClass(classAo)
    }
}
