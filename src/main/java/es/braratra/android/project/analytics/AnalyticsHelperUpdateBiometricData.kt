/*
 * Captures a gender plus nullable height and weight, and on invocation passes all three, in that
 * order, to updateBiometricData of the given AnalyticsClient.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.data.model.appconfig.GenderType
import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateBiometricData(
    private val gender: GenderType,
    private val height: Int?,
    private val weight: Int?,
) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateBiometricData(gender, height, weight)
    }
}
