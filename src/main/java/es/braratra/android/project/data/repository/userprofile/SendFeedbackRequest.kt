/*
 * Sends the feedback text through the repository's remote data source as a RemoteResponse call.
 */
package es.braratra.android.project.data.repository.userprofile

import es.braratra.android.project.data.repository.util.RemoteResponse

internal class SendFeedbackRequest(
    private val repository: UserProfileRepositoryImpl,
    private val feedbackText: String,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.remoteDataSource.sendFeedback(feedbackText)
        // Returns true whenever sendFeedback returns without throwing.
        return true
    }
}
