/*
 * Holds a nullable Boolean named type and passes it as is to updateUserType.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateUserType(private val type: Boolean?) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateUserType(type)
    }
}
