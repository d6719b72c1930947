/*
 * Fetches the current user by chaining the repository's local source into a network load and
 * suspending until the resulting Resource is ready.
 */
package es.braratra.android.project.launcher.domain

import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.Resource

import javax.inject.Inject

import repository.UserRepository

class CurrentUserUseCaseImpl @Inject constructor(private val userRepository: UserRepository) : CurrentUserUseCase {

    override suspend operator fun invoke(): Resource<UserBo> =
            userRepository.loadLocalSource().loadFromNetwork().await()
}
