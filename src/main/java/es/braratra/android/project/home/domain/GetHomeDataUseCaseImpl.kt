/*
 * Returns the home screen's training class as a Resource by taking HomeRepository's home data and
 * resolving it through loadFromLocal, suspending while that runs.
 */
package es.braratra.android.project.home.domain

import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.home.HomeRepository
import es.braratra.android.project.data.repository.util.Resource

class GetHomeDataUseCaseImpl(
    private val homeRepository: HomeRepository,
) : GetHomeDataUseCase {

    override suspend fun getHomeData(): Resource<TrainingClassBo?> =
        homeRepository.getHomeData().loadFromLocal()
}
