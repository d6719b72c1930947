/*
 * Stores an email string and hands it to updateEmail of the AnalyticsClient it is applied to.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateEmail(private val email: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateEmail(email)
    }
}
