package es.braratra.android.project.data.local.locations

import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import tracking.location.LocationDbo

abstract class LocationDao {
    // Inserts the location only when none is stored yet at the same coordinates.
    suspend fun saveLocation(location: LocationDbo) {
        // The lookup ignores runningId, so the same coordinates stored under any runningId block
        // the insert.
        val mmCheck = findLocationByCoordinates(location.latitude, location.longitude)
        if (mmCheck != null) return
        insertLocation(location)
    }

    abstract suspend fun insertLocations(locations: List<LocationDbo>)
    abstract suspend fun insertLocation(location: LocationDbo)
    abstract fun loadLocations(): ArrayList<LocationDbo>

    abstract suspend fun findLocationByCoordinates(lat: Double, lng: Double): LocationDbo?

    abstract fun observeLocations(): Flow<List<LocationDbo>>

    /** The stored locations taken at [since] or later, in time order. */
    abstract fun getLocationsSince(since: Long): List<LocationDbo>
}
