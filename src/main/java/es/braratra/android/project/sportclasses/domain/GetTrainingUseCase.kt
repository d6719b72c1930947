/*
 * Streams the training classes as one-shot Events, each wrapping a Resource of the whole list.
 */
package es.braratra.android.project.sportclasses.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetTrainingUseCase {
	suspend fun getTrainings(): Flow<Event<Resource<List<TrainingClassBo>>>>
}
