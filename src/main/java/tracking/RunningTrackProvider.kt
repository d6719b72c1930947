package tracking

import es.braratra.android.project.data.local.runningGoal.RunningGoalDao
import es.braratra.android.project.data.local.runningGoal.RunningGoalFlowFactory
import es.braratra.android.project.data.model.running.RunningGoalBo
import kotlinx.coroutines.flow.Flow

/** The splits (kilometres reached) of the running being recorded on the watch. */
class RunningTrackProvider(private val runningGoalDao: RunningGoalDao) {
    fun observeRunningTracks(): Flow<List<RunningGoalBo>> =
        RunningGoalFlowFactory(runningGoalDao).getRunningGoals()
}
