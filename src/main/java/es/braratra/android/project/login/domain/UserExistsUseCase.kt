/*
 * Contract for checking an e-mail. The Flow emits Events, so each Resource is handled only once by
 * its observers.
 */
package es.braratra.android.project.login.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface UserExistsUseCase {
	suspend operator fun invoke(email: String): Flow<Event<Resource<ExistingUserBo>>>
}
