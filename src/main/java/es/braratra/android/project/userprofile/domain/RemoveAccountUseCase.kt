/*
 * Declares account removal: a suspending invoke giving a single Resource<Boolean>.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.util.Resource

interface RemoveAccountUseCase {
	suspend operator fun invoke(): Resource<Boolean>
}
