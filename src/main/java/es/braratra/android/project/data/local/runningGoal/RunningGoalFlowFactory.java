/*
 * Adapts the DAO's flow of running-goal entities to the local data-source interface by wrapping it
 * in a RunningGoalsMappingFlow.
 */
package es.braratra.android.project.data.local.runningGoal;

import datasource.RunningGoalLocalDataSource;
import es.braratra.android.project.data.model.running.RunningGoalBo;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Serves the stored splits of the current run as business objects.
 */
public final class RunningGoalFlowFactory implements RunningGoalLocalDataSource {

    public final RunningGoalDao dao;

    public RunningGoalFlowFactory(RunningGoalDao dao) {
        this.dao = dao;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Flow<List<RunningGoalBo>> getRunningGoals() {
        Flow<List<app.kilometer.RunningGoalEntity>> flow = dao.getRunningGoalsFlow();
        // The raw cast is unchecked, so the compiler does not verify the element type; consumers
        // rely on the wrapper emitting lists of RunningGoalBo.
        return (Flow) new RunningGoalsMappingFlow(flow);
    }
}
