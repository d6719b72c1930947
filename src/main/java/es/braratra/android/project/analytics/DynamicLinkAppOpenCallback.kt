/*
 * Holds the utmParams Bundle and hands that same Bundle reference to onDynamicLinkAppOpen when
 * invoked.
 */
package es.braratra.android.project.analytics

import android.os.Bundle

internal class DynamicLinkAppOpenCallback(private val utmParams: Bundle) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onDynamicLinkAppOpen(utmParams)
    }
}
