package datasource

import es.braratra.android.project.data.model.running.RunningLocationBo
import kotlinx.coroutines.flow.Flow

/** The locations of the run in progress, kept in the app's database. */
interface LocationLocalDataSource {
    fun getLocations(): Flow<List<RunningLocationBo>>
    suspend fun saveLocation(locationBo: RunningLocationBo): Boolean
    fun getLocationsSince(sinceInstant: Long): ArrayList<RunningLocationBo>
}
