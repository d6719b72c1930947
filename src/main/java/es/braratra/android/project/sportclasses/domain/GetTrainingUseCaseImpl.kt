/*
 * Turns the repository's trainings into a Flow in which each Resource<List<TrainingClassBo>>
 * emission is wrapped in an Event.
 */
package es.braratra.android.project.sportclasses.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.sportclasses.SportClassesRepository
import es.braratra.android.project.data.repository.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTrainingUseCaseImpl @Inject constructor(
    private val sportClassesRepository: SportClassesRepository,
) : GetTrainingUseCase {

    /**
     * map wraps each upstream value, in order, in its own Event, so the number and order of
     * emissions stay the same.
     */
    override suspend fun getTrainings(): Flow<Event<Resource<List<TrainingClassBo>>>> = sportClassesRepository.getTrainings().asFlow().map {
        Event(it)
    }
}
