/*
 * Stateless singleton function; invoking it on any AnalyticsClient only calls
 * onWelcomeBeginTapped, so one instance serves every call.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal object AnalyticsHelperOnWelcomeBeginTapped : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWelcomeBeginTapped()
    }
}
