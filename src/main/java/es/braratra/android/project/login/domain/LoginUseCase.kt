/*
 * Contract for signing in and registering by e-mail. Both calls suspend and return a Resource
 * whose Event lets the result be consumed once.
 */
package es.braratra.android.project.login.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.repository.util.Resource

interface LoginUseCase {
	suspend fun login(email: String, password: String): Resource<Event<Boolean>>
	suspend fun register(email: String, password: String, firstName: String, lastName: String, birthday: String, country: String, language: String, hasAcceptedCommunications: Boolean): Resource<Event<Boolean>>
}
