package es.braratra.android.project.data.local.runningGoal;

import app.kilometer.RunningGoalEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO of the running_goals table (see RunningGoalDaoImpl); the lists hold the splits of the
 * run being recorded, id -999999.
 */
public abstract class RunningGoalDao {

    public abstract ArrayList<RunningGoalEntity> getRunningGoalList();

    public abstract Flow<List<RunningGoalEntity>> getRunningGoalsFlow();

    public abstract void insertRunningGoal(RunningGoalEntity runningGoalEntity);
}
