package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import wear.sync.WearRepository

/**
 * Sends the watch the running-state question on "/is_user_running"; the watch answers on the same
 * path with "true" or "false".
 */
class SendMessageIsActuallyRunningUseCaseImpl(private val repository: WearRepository) : SendMessageIsActuallyRunningUseCase {

	override suspend fun execute(): Flow<Resource<Boolean>> = repository.sendMessage("/is_user_running", "").asFlow()
}
