/*
 * Turns a flow of activity records into a flow of SportTrackBo by routing each collection through
 * a new SportTrackMappingCollector.
 */
package es.braratra.android.project.data.local.sportActivities

import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.training.db.SportActivityWithRelationsDbo

class SportTrackMappingFlow(private val upstream: Flow<SportActivityWithRelationsDbo>) : Flow<SportTrackBo> {
	/**
	 * Nothing runs until this is collected, and every new collection starts its own collection of
	 * upstream.
	 */
	override suspend fun collect(collector: FlowCollector<SportTrackBo>) {
		upstream.collect(SportTrackMappingCollector(collector))
	}
}
