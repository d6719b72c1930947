/*
 * Saves the image at imagePath through the repository's remote data source as a RemoteResponse
 * call.
 */
package es.braratra.android.project.data.repository.userprofile

import es.braratra.android.project.data.repository.util.RemoteResponse

internal class SaveUserDataImageRequest(
    private val repository: UserProfileRepositoryImpl,
    private val imagePath: String,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.remoteDataSource.saveUserDataImage(imagePath)
        // Returns true whenever saveUserDataImage returns without throwing.
        return true
    }
}
