/*
 * Keeps an origin tag and video id and forwards both to onFlashTrainingVideoMuted when invoked.
 */
package es.braratra.android.project.analytics

internal class OnFlashTrainingVideoMuted(private val originTag: String, private val videoId: String) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoMuted(originTag, videoId)
}
