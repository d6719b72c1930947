package es.braratra.android.project.data.local.runningGoal;

import datasource.RunningGoalLocalDataSource;

import kotlinx.coroutines.flow.Flow;

public final class RunningGoalFlowFactory implements RunningGoalLocalDataSource {
    public final RunningGoalDao dao;

    public RunningGoalFlowFactory(RunningGoalDao dao) {
        this.dao = dao;
    }

    @Override
    public final RunningGoalLocalDataSourceImpl$getRunningGoals$$inlined$map$1 getRunningGoals() {
        Flow flow = dao.getRunningGoalsFlow();
        return new RunningGoalLocalDataSourceImpl$getRunningGoals$$inlined$map$1(flow);
    }
}
