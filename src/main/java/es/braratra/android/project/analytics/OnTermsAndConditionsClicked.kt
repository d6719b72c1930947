/*
 * Stateless singleton; invoking it calls onTermsAndConditionsClicked on the given client.
 */
package es.braratra.android.project.analytics

internal object OnTermsAndConditionsClicked : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onTermsAndConditionsClicked()
    }
}
