package es.braratra.android.project.data.local.runningGoal;

import androidx.work.n_2;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import runninggoal.RunningGoalEntity;

public abstract class RunningGoalDao extends n_2 {
    public RunningGoalDao() {
        super(0);
    }

    /**
     * Returns a raw ArrayList of running goals.
     */
    public abstract ArrayList getRunningGoalList();

    /**
     * Flow form of the same running-goal data.
     */
    public abstract Flow getRunningGoalsFlow();

    public abstract void insertRunningGoal(RunningGoalEntity runningGoalEntity);
}
