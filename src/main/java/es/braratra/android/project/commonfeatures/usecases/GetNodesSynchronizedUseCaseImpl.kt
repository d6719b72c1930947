package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import wear.sync.WearRepository

/** Asks the Wear data layer whether a watch node is connected. */
class GetNodesSynchronizedUseCaseImpl(private val repository: WearRepository) : GetNodesSynchronizedUseCase {

	override suspend fun execute(): Flow<Resource<Boolean>> = repository.checkConnection().asFlow()

	override suspend fun executeOnce(): Resource<Boolean> = repository.checkConnection().loadFromLocal()
}
