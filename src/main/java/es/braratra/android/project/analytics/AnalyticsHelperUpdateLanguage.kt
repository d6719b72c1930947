/*
 * Captures a language string at construction and forwards it to updateLanguage each time the
 * function runs.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateLanguage(private val language: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateLanguage(language)
    }
}
