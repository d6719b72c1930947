/*
 * Carries a video id and the tutorialShowed flag, passing both to
 * onFlashTrainingPreviewScreenShowed when invoked.
 */
package es.braratra.android.project.analytics

internal class OnFlashTrainingPreviewScreenShowed(private val videoId: String, private val tutorialShowed: Boolean) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingPreviewScreenShowed(videoId, tutorialShowed)
}
