package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Asks the watch whether it is running a training; the answer comes back as a message. The flow
 * tells whether the question was sent.
 */
interface SendMessageIsActuallyRunningUseCase {

	suspend fun execute(): Flow<Resource<Boolean>>
}
