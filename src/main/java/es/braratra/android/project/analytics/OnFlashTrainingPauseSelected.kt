/*
 * Keeps an origin tag and video id private and forwards both to onFlashTrainingPauseSelected when
 * invoked.
 */
package es.braratra.android.project.analytics

internal class OnFlashTrainingPauseSelected(private val originTag: String, private val videoId: String) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient): Unit {
    client.onFlashTrainingPauseSelected(originTag, videoId)
  }
}
