/*
 * Backs the location data source with a LocationDao. Observed locations are returned as a lazily
 * mapped flow, and a single location is saved as a one-element batch insert. The since-query is
 * mapped into business objects synchronously.
 */
package es.braratra.android.project.data.local.locations

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import datasource.LocationLocalDataSource
import kotlinx.coroutines.flow.Flow

class LocationLocalDataSourceImpl(val dao : LocationDao) : LocationLocalDataSource {

    override fun getLocations() : Flow<List<RunningLocationBo>> {
        return LocationsFlow(
                dao.observeLocations()
        )
    }

    override suspend fun saveLocation(locationBo : RunningLocationBo) : Boolean {
        val intermediateDownloadCheckEntity = toLocationEntity(locationBo, -999999)
        val locationsList = listOf(intermediateDownloadCheckEntity)

        dao.insertLocations(locationsList)

        // Returns true once insertLocations returns without throwing; any exception from the DAO
        // propagates to the caller.
        return true
    }

    override fun getLocationsSince(sinceInstant : Long) : ArrayList<RunningLocationBo> {
        val locations = dao.getLocationsSince(sinceInstant)
        // Presizes to the result size when it is a Collection; any other iterable starts at
        // capacity 10 and grows as needed.
        val locationList = ArrayList<RunningLocationBo>(if (locations is Collection<*>) locations.size else 10)
        for (location in locations) {
            locationList.add(
                    RunningLocationBo(
                            location.latitude,
                            location.longitude,
                            SportTrackStatus.newInstance(location.status),
                            location.timeInMillis,
                            location.isAutoPausedEnable,
                            location.altitude
                    )
            )
        }
        return locationList
    }
}
