/*
 * Does the same work as GetHomeDataUseCaseImpl behind the GetNewHomeDataUseCase contract:
 * HomeRepository's home data resolved through loadFromLocal, returned as a Resource of nullable
 * TrainingClassBo.
 */
package es.braratra.android.project.home.domain

import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.home.HomeRepository
import es.braratra.android.project.data.repository.util.Resource

class GetNewHomeDataUseCaseImpl(
    private val homeRepository: HomeRepository,
) : GetNewHomeDataUseCase {

    override suspend fun getHomeData(): Resource<TrainingClassBo?> =
        homeRepository.getHomeData().loadFromLocal()
}
