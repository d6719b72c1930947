package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.login.LoginRepository
import es.braratra.android.project.data.repository.util.Resource

internal class RemoveAccountUseCaseImpl(
    private val loginRepository: LoginRepository
) : RemoveAccountUseCase {
    /**
     * Returns loadFromLocal()'s result directly; loadFromNetwork() and await() are not called here.
     */
    override suspend fun invoke(): Resource<Boolean> = loginRepository.removeAccount().loadFromLocal()
}
