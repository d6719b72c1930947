/*
 * Wraps an entity-list flow so that each collection subscribes to upstream again, routing every
 * emission through RunningGoalsMappingCollector to produce RunningGoalBo lists.
 */
package es.braratra.android.project.data.local.runningGoal

import es.braratra.android.project.data.model.running.RunningGoalBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.kilometer.RunningGoalEntity

class RunningGoalsMappingFlow(
    private val upstream: Flow<List<RunningGoalEntity>>
) : Flow<List<RunningGoalBo>> {
    override suspend fun collect(collector: FlowCollector<List<RunningGoalBo>>) {
        upstream.collect(RunningGoalsMappingCollector(collector))
    }
}
