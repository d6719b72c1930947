/*
 * Declares where a run's recorded locations are kept: a flow of all of them, a one-shot read for a
 * user, and the save of one point.
 */
package location

import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/** The locations of the run in progress. */
interface LocalLocationRepository {
    fun getLocations(): Flow<Resource<List<RunningLocationBo>>>
    fun getLocationsAsync(userId: Long): LocalResponseSource<List<RunningLocationBo>>
    fun saveLocation(bo: RunningLocationBo): LocalResponseSource<Boolean>
}
