/*
 * Stateless singleton; invoking it on an AnalyticsClient calls updateUserLogged with no arguments.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal object AnalyticsHelperUpdateUserLogged : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateUserLogged()
    }
}
