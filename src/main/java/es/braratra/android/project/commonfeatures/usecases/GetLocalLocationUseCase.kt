/*
 * Reads RunningLocationBo lists in two ways: getLocations as a flow with no arguments, or
 * getAsyncLocations as one suspending result for a user id.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetLocalLocationUseCase {
	fun getLocations(): Flow<Resource<List<RunningLocationBo>>>
	suspend fun getAsyncLocations(userId: Long): Resource<List<RunningLocationBo>>
}
