/*
 * Implements the profile repository over the remote data source. Reading and saving the profile
 * each wrap one remote call in an anonymous RemoteResponse. The image upload, password change and
 * feedback build their own request classes, giving each this repository and its arguments. Every
 * method returns that request's response, a LocalResponseSource.
 */
package es.braratra.android.project.data.repository.userprofile

import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import es.braratra.android.project.data.remote.userprofile.UserProfileRemoteDataSource

class UserProfileRepositoryImpl(val remoteDataSource: UserProfileRemoteDataSource) : UserProfileRepository {

    override fun getUserProfile(): LocalResponseSource<UserProfileBo> =
        object : RemoteResponse<UserProfileBo>() {
            override suspend fun requestRemoteCall(): UserProfileBo = remoteDataSource.getUserProfile()
        }.response

    /**
     * The response carries the profile returned by the remote save, not the argument passed in.
     */
    override fun updateUserProfile(userProfile: UserProfileBo): LocalResponseSource<UserProfileBo> =
        object : RemoteResponse<UserProfileBo>() {
            override suspend fun requestRemoteCall(): UserProfileBo =
                remoteDataSource.saveUserProfile(userProfile)
        }.response

    /**
     * The request receives this repository itself, not the data source; remoteDataSource is
     * public, so the request can reach it.
     */
    override fun uploadProfileImage(image: String): LocalResponseSource<Boolean> =
        SaveUserDataImageRequest(this, image).response

    override fun changePassword(
        currentPassword: String,
        newPassword: String,
        repeatedPassword: String
    ): LocalResponseSource<Boolean> =
        ChangePasswordRequest(this, currentPassword, newPassword, repeatedPassword).response

    override fun sendFeedback(feedback: String): LocalResponseSource<Boolean> =
        SendFeedbackRequest(this, feedback).response
}
