/*
 * One shared instance with no state; invocation calls onSuccessfullyRegister.
 */
package es.braratra.android.project.analytics

internal object OnSuccessfullyRegister : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSuccessfullyRegister()
    }
}
