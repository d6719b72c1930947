/*
 * Marks one lesson video as watched through the repository's data source, as a RemoteResponse step
 * whose Boolean result reports that the remote call returned.
 */
package es.braratra.android.project.data.repository.classDetails

import es.braratra.android.project.data.repository.util.RemoteResponse

class SaveVideoAsWatchedRequest(
    val repository: ClassDetailsRepositoryImpl,
    val courseId: String,
    val sessionId: String,
    val videoId: String,
    val lessonId: String,
    val userToken: String
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.dataSource.saveVideoAsWatched(
            courseId = courseId,
            sessionId = sessionId,
            videoId = videoId,
            lessonId = lessonId,
            userToken = userToken
        )
        // True is returned whenever saveVideoAsWatched returns without throwing, because its own
        // result is never inspected.
        return true
    }

}
