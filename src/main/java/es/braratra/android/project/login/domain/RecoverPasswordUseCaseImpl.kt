/*
 * Exposes the repository's password recovery result for a phone number as a Flow, passing each
 * emission through unchanged.
 */
package es.braratra.android.project.login.domain

import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.repository.login.LoginRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class RecoverPasswordUseCaseImpl(private val repository: LoginRepository) : RecoverPasswordUseCase{

    override suspend operator fun invoke(phone: String): Flow<Resource<PhoneResponseBo>?> {
        // No mapping or error handling is added here.
        return repository.recoverPassword(phone).asFlow()
    }
}
