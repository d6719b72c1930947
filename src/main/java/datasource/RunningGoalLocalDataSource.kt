package datasource

import es.braratra.android.project.data.model.running.RunningGoalBo
import kotlinx.coroutines.flow.Flow

/** The splits of the run being recorded, as they are stored. */
interface RunningGoalLocalDataSource {
	fun getRunningGoals(): Flow<List<RunningGoalBo>>
}
