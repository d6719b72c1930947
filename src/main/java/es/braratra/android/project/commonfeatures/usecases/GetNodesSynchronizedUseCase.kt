package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/** Whether a watch is connected to the phone (a node of the Wear data layer). */
interface GetNodesSynchronizedUseCase {

	suspend fun execute(): Flow<Resource<Boolean>>

	suspend fun executeOnce(): Resource<Boolean>
}
