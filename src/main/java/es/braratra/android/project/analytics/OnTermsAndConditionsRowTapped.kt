/*
 * One shared instance; invocation calls onTermsAndConditionsRowTapped with no arguments.
 */
package es.braratra.android.project.analytics

internal object OnTermsAndConditionsRowTapped : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onTermsAndConditionsRowTapped()
    }
}
