package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import wear.sync.WearRepository

/** Whether a watch is connected to the phone (true when at least one node is). */
interface GetNodesSynchronizedUseCase {
	fun execute(): Flow<Resource<Boolean>>

	suspend fun get(): Resource<Boolean>
}

class GetNodesSynchronizedUseCaseImpl(private val repository: WearRepository) : GetNodesSynchronizedUseCase {

	override fun execute(): Flow<Resource<Boolean>> = repository.checkConnection().asFlow()

	override suspend fun get(): Resource<Boolean> = repository.checkConnection().loadFromLocal()
}
