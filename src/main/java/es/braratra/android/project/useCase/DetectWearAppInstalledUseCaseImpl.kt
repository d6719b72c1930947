package es.braratra.android.project.useCase

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import session.SessionDataSource

/** The watch reports that it has the app (OpenAppService stores it in the session). */
class DetectWearAppInstalledUseCaseImpl(private val sessionDataSource: SessionDataSource) : DetectWearAppInstalledUseCase {
	override fun execute(): Flow<Resource<Boolean>> = flowOf(Resource.Success(sessionDataSource.hasConnectedNode()))
}
