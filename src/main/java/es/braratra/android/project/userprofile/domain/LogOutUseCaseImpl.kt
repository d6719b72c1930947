/*
 * Logs out through the login repository and returns one Resource instead of a Flow.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.login.LoginRepository
import es.braratra.android.project.data.repository.util.Resource

internal class LogOutUseCaseImpl(
    private val loginRepository: LoginRepository
) : LogOutUseCase {
    /**
     * await suspends the caller until the network load finishes.
     */
    override suspend fun invoke(): Resource<Boolean> = loginRepository.logOut().loadFromNetwork().await()
}
