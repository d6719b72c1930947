/*
 * Checks whether a user exists for an email through the repository and delivers each result
 * wrapped in an Event.
 */
package es.braratra.android.project.login.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.repository.login.LoginRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserExistsUseCaseImpl(private val repository: LoginRepository) : UserExistsUseCase {

    override suspend fun invoke(email: String): Flow<Event<Resource<ExistingUserBo>>> {
        val existingUser = repository.userExists(email).asFlow()
        // Each emitted Resource becomes its own new Event, and the Resource inside is left
        // unchanged.
        return existingUser.map { Event(it) }
    }
}
