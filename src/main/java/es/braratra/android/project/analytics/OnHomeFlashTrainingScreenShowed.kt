/*
 * Carries the tutorialShowed flag and hands it to onHomeFlashTrainingScreenShowed when invoked.
 */
package es.braratra.android.project.analytics

internal class OnHomeFlashTrainingScreenShowed(val tutorialShowed: Boolean) : (AnalyticsClient) -> Unit {
    override operator fun invoke(client: AnalyticsClient) = client.onHomeFlashTrainingScreenShowed(tutorialShowed)
}
