/*
 * Holds a nullable Boolean and passes it unchanged, null included, to updateIsUserNew of the given
 * client.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateIsUserNew(private val isUserNew: Boolean?) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateIsUserNew(isUserNew)
    }
}
