/*
 * Turns the DAO's flow of LocationDbo lists into a flow of running location lists; each collect
 * subscribes upstream through a fresh LocationsCollector around the caller's collector.
 */
package es.braratra.android.project.data.local.locations

import es.braratra.android.project.data.model.running.RunningLocationBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tracking.location.LocationDbo

class LocationsFlow(val upstream : Flow<@JvmSuppressWildcards List<LocationDbo>>) : Flow<@JvmSuppressWildcards List<RunningLocationBo>> {
    override suspend fun collect(collector : FlowCollector<List<RunningLocationBo>>) {
        upstream.collect(LocationsCollector(collector))
    }
}
