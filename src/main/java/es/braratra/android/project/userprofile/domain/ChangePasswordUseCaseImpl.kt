/*
 * Forwards a password change to the user-profile repository and returns the repository's result as
 * a Flow of Resource values.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.userprofile.UserProfileRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

internal class ChangePasswordUseCaseImpl(
    private val userProfileRepository: UserProfileRepository
) : ChangePasswordUseCase {

    override suspend fun invoke(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Flow<Resource<Boolean?>> {
        // All three strings pass through unchanged, and this class compares none of them.
        return userProfileRepository.changePassword(oldPassword, newPassword, confirmPassword).asFlow()
    }
}
