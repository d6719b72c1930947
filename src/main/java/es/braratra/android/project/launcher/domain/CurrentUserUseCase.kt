/*
 * Contract for loading the current user as a Resource, called as a suspending function.
 */
package es.braratra.android.project.launcher.domain

import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.Resource

interface CurrentUserUseCase {
	suspend operator fun invoke(): Resource<UserBo>
}
