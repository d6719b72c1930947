/*
 * Stores a user id string and passes it to updateUserId on the AnalyticsClient it receives.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateUserId(private val userId: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateUserId(userId)
    }
}
