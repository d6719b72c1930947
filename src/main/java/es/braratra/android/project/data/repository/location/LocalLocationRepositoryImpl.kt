/*
 * Exposes the run's stored locations from LocationLocalDataSource. It offers a live Flow wrapped
 * in Resource.Success, a one-off read and a save. The read and the save are returned as
 * LocalResponse sources.
 */
package es.braratra.android.project.data.repository.location

import datasource.LocationLocalDataSource
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.LocalResponse
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import location.LocalLocationRepository

/** The locations of the run in progress, from the app's database. */
class LocalLocationRepositoryImpl(private val dataSource: LocationLocalDataSource) : LocalLocationRepository {

    /**
     * Every emission is wrapped as Success. Nothing here catches upstream failures, so an
     * exception from the data source reaches the collector.
     */
    override fun getLocations(): Flow<Resource<List<RunningLocationBo>>> =
        dataSource.getLocations().map { Resource.Success(it) }

    /** All the stored locations of the run ([userId] is the owner of the device's only run). */
    override fun getLocationsAsync(userId: Long): LocalResponseSource<List<RunningLocationBo>> =
        object : LocalResponse<List<RunningLocationBo>>() {
            // getLocationsSince(0L) reads from zero, so every stored location is included. The
            // read runs on the IO dispatcher.
            override suspend fun loadLocal(): List<RunningLocationBo> = withContext(Dispatchers.IO) { dataSource.getLocationsSince(0L) }
        }.response

    override fun saveLocation(bo: RunningLocationBo): LocalResponseSource<Boolean> =
        object : LocalResponse<Boolean>() {
            // Unlike the read, the save is not moved to Dispatchers.IO here; it runs on whatever
            // dispatcher loads the source.
            override suspend fun loadLocal(): Boolean = dataSource.saveLocation(bo)
        }.response
}
