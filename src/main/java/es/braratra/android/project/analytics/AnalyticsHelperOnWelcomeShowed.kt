/*
 * Singleton with no captured data that calls onWelcomeShowed on the AnalyticsClient it receives.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal object AnalyticsHelperOnWelcomeShowed : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWelcomeShowed()
    }
}
