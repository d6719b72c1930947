/*
 * Stores an origin tag and video id and passes both to onFlashTrainingVideoSaved when invoked.
 */
package es.braratra.android.project.analytics

internal class OnFlashTrainingVideoSaved(private val originTag: String, private val videoId: String) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoSaved(originTag, videoId)
}
