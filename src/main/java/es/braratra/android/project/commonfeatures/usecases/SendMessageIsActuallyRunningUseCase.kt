package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import wear.sync.WearRepository

/**
 * Asks the connected watches whether the user is running ("/is_user_running"; the watch answers
 * on the same path). Success(true) when the question was sent, false when no watch is connected.
 */
interface SendMessageIsActuallyRunningUseCase {
	fun execute(): Flow<Resource<Boolean>>
}

class SendMessageIsActuallyRunningUseCaseImpl(private val repository: WearRepository) : SendMessageIsActuallyRunningUseCase {
	override fun execute(): Flow<Resource<Boolean>> = repository.sendMessage("/is_user_running", "").asFlow()
}
