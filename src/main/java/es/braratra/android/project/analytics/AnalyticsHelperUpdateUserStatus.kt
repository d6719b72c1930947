/*
 * Keeps a nullable status flag and forwards it unchanged, null included, to updateUserStatus of
 * the given client.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateUserStatus(private val status: Boolean?) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateUserStatus(status)
    }
}
