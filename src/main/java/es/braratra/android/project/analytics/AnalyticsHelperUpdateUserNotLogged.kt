/*
 * Data-free singleton function that calls updateUserNotLogged on whichever AnalyticsClient it is
 * applied to.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal object AnalyticsHelperUpdateUserNotLogged : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateUserNotLogged()
    }
}
