/*
 * Declares the profile operations the app uses: reading and saving the profile, uploading a
 * profile image, changing the password and sending feedback. Each one answers with a
 * LocalResponseSource that the caller observes.
 */
package es.braratra.android.project.data.repository.userprofile

import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

interface UserProfileRepository {
    fun getUserProfile(): LocalResponseSource<UserProfileBo>
    fun updateUserProfile(userProfile: UserProfileBo): LocalResponseSource<UserProfileBo>
    fun uploadProfileImage(image: String): LocalResponseSource<Boolean>
    fun changePassword(currentPassword: String, newPassword: String, repeatedPassword: String): LocalResponseSource<Boolean>
    fun sendFeedback(feedback: String): LocalResponseSource<Boolean>
}
