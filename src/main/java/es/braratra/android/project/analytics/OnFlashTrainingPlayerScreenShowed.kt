/*
 * Wraps a video id and hands it to onFlashTrainingPlayerScreenShowed when invoked.
 */
package es.braratra.android.project.analytics

internal class OnFlashTrainingPlayerScreenShowed(val videoId: String) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingPlayerScreenShowed(videoId)
}
