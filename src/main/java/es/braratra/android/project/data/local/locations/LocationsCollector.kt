/*
 * Wraps a downstream collector so that each emitted list of LocationDbo rows is converted with
 * toRunningLocations and passed on as running location objects.
 */
package es.braratra.android.project.data.local.locations

import es.braratra.android.project.data.model.running.RunningLocationBo
import kotlinx.coroutines.flow.FlowCollector
import tracking.location.LocationDbo

class LocationsCollector<T>(
    val collector: FlowCollector<List<RunningLocationBo>>
) : FlowCollector<T> {
    override suspend fun emit(value : T) {
        val list = (value as List<LocationDbo>).toRunningLocations()
        collector.emit(list)
    }
}
