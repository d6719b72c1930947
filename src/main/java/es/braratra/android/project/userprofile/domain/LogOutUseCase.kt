/*
 * Declares log-out: a suspending invoke giving one Resource<Boolean>, with no Flow.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.util.Resource

interface LogOutUseCase {
	suspend operator fun invoke(): Resource<Boolean>
}
