/*
 * Streams a sport type's classes as a flow of Resource states, obtained from a suspending call.
 */
package es.braratra.android.project.sportclasses.domain

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetSportClassesUseCase {
	suspend fun getSportClasses(type: SportType): Flow<Resource<SportClassBo>>
}
