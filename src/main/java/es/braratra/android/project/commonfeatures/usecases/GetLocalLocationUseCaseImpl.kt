/*
 * Passes location reads straight to a LocalLocationRepository, which must be assigned before
 * either method is called.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import location.LocalLocationRepository

class GetLocalLocationUseCaseImpl : GetLocalLocationUseCase {

    /**
     * Reading this field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var locationRepository: LocalLocationRepository

    override fun getLocations(): Flow<Resource<List<RunningLocationBo>>> =
        locationRepository.getLocations()

    override suspend fun getAsyncLocations(userId: Long): Resource<List<RunningLocationBo>> {
        // This method loads from the network and suspends until that load finishes, then returns
        // its Resource.
        return locationRepository.getLocationsAsync(userId).loadFromNetwork().await()
    }

}
