/*
 * Wraps one QrOptionsEnum value; invoking the instance with a client calls onValidationEvents with
 * it.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.QrOptionsEnum

internal class OnValidationEvents(private val type: QrOptionsEnum)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onValidationEvents(type)
    }
}
