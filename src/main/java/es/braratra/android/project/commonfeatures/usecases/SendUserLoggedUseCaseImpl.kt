package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import wear.sync.WearRepository

/** Puts the logged user (an empty one after a logout) in the watch's data layer. */
class SendUserLoggedUseCaseImpl(private val repository: WearRepository) : SendUserLoggedUseCase {

	override suspend fun invoke(user: UserBo?): Flow<Resource<Boolean>> = repository.sendUserLogged(user ?: UserBo()).asFlow()
}
