package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import wear.sync.WearRepository

/** The question goes on "/is_user_running", the path the watch answers on (MessageWearableService). */
class SendMessageIsActuallyRunningUseCaseImpl(private val repository: WearRepository) : SendMessageIsActuallyRunningUseCase {
	override suspend fun execute(): Flow<Resource<Boolean>> = repository.sendMessage("/is_user_running", "").asFlow()
}
