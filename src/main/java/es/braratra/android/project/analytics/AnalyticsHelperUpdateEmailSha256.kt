/*
 * Passes the captured email string, exactly as given, to updateEmailSha256; no transformation
 * happens in this function itself.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateEmailSha256(private val email: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateEmailSha256(email)
    }
}
