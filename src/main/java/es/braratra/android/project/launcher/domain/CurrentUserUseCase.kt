package es.braratra.android.project.launcher.domain

import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.Resource

/** Refreshes the signed-in user from the local and then the remote source. */
interface CurrentUserUseCase {
    suspend operator fun invoke(): Resource<UserBo>
}
