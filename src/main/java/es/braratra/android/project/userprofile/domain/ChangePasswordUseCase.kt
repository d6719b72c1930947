/*
 * Declares the password change: old, new and confirmation passwords in, a Flow of
 * Resource<Boolean?> out.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface ChangePasswordUseCase {
	suspend operator fun invoke(oldPassword: String, newPassword: String, confirmPassword: String): Flow<Resource<Boolean?>>
}
