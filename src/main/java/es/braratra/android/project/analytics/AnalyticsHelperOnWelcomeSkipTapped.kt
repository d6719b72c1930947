/*
 * Stateless object function whose single action is calling onWelcomeSkipTapped on the given
 * AnalyticsClient.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal object AnalyticsHelperOnWelcomeSkipTapped : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWelcomeSkipTapped()
    }
}
