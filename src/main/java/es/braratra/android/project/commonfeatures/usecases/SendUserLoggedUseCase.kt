package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/** Sends the logged user (an empty one after a logout) to the paired watch. */
interface SendUserLoggedUseCase {
	suspend operator fun invoke(user: UserBo?): Flow<Resource<Boolean>>
}
