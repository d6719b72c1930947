/*
 * Passes each emitted activity record with its relations to the downstream collector after
 * converting it with toSportTrackBo.
 */
package es.braratra.android.project.data.local.sportActivities

import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import kotlinx.coroutines.flow.FlowCollector
import app.training.db.SportActivityWithRelationsDbo

class SportTrackMappingCollector(private val downstream: FlowCollector<SportTrackBo>) : FlowCollector<SportActivityWithRelationsDbo> {
	/**
	 * Each input produces exactly one output, and the upstream emitter suspends until the
	 * downstream collector has handled it.
	 */
	override suspend fun emit(value: SportActivityWithRelationsDbo) {
		downstream.emit(value.toSportTrackBo())
	}
}
