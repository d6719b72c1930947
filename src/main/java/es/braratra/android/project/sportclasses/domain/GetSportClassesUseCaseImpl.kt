/*
 * Exposes the sport classes of one SportType as a Flow of Resource<SportClassBo>. It calls
 * asFlow() on the repository's result, with no mapping or filtering.
 */
package es.braratra.android.project.sportclasses.domain

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.repository.sportclasses.SportClassesRepository
import es.braratra.android.project.data.repository.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetSportClassesUseCaseImpl @Inject constructor(private val sportClassesRepository: SportClassesRepository) : GetSportClassesUseCase {

    /**
     * The returned Flow is not collected here, so any work behind it is left to whoever collects
     * it.
     */
    override suspend fun getSportClasses(type: SportType): Flow<Resource<SportClassBo>> {
        return sportClassesRepository.getSportClasses(type).asFlow()
    }
}
