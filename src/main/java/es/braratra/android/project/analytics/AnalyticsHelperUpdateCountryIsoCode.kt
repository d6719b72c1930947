/*
 * Holds a country ISO code string and passes it to updateCountryIsoCode of each AnalyticsClient it
 * is invoked with.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateCountryIsoCode(private val countryIsoCode: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateCountryIsoCode(countryIsoCode)
    }
}
