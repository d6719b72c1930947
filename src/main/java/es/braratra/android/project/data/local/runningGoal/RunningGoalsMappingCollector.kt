/*
 * Converts each emitted list of stored goal entities into a list of RunningGoalBo and passes it to
 * the downstream collector.
 */
package es.braratra.android.project.data.local.runningGoal

import es.braratra.android.project.data.model.running.RunningGoalBo
import kotlinx.coroutines.flow.FlowCollector
import app.kilometer.RunningGoalEntity

class RunningGoalsMappingCollector(
    private val downstream: FlowCollector<List<RunningGoalBo>>
) : FlowCollector<List<RunningGoalEntity>> {
    /**
     * The entries are mapped in the same order they arrive, and an empty list is sent on as an
     * empty list. entityId and sportEntityId are dropped because RunningGoalBo is built without
     * them.
     */
    override suspend fun emit(value: List<RunningGoalEntity>) {
        downstream.emit(
            value.map {
                RunningGoalBo(
                    duration = it.duration,
                    distance = it.distance,
                    ppm = it.ppm,
                    initTime = it.initTime,
                    finishedTime = it.finishedTime
                )
            }
        )
    }
}
