/*
 * Declares the profile calls of the data layer in business objects: reading, saving, uploading an
 * image from a path, changing the password and sending feedback.
 */
package es.braratra.android.project.data.remote.userprofile

import es.braratra.android.project.data.model.userprofile.UserProfileBo

/** The profile calls of the server; failures come as KoreException. */
interface UserProfileRemoteDataSource {
	suspend fun sendFeedback(feedback: String)
	suspend fun getUserProfile(): UserProfileBo
	suspend fun changePassword(currentPassword: String, newPassword: String, repeatedPassword: String): Boolean
	suspend fun saveUserProfile(userProfile: UserProfileBo): UserProfileBo
	suspend fun saveUserDataImage(imagePath: String)
}
