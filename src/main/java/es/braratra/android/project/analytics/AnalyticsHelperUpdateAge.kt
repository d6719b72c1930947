/*
 * Stores a nullable age and passes it as is, null included, to updateAge.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateAge(private val age: Int?) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateAge(age)
    }
}
