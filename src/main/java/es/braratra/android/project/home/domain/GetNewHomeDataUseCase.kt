/*
 * Same shape as the other home data contract: one suspending load returning a nullable training
 * class.
 */
package es.braratra.android.project.home.domain

import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.Resource

interface GetNewHomeDataUseCase {
	suspend fun getHomeData(): Resource<TrainingClassBo?>
}
