package es.braratra.android.project.data.local.sportActivities;

import androidx.work.n_2;

import app.training.db.SportActivityWithRelationsDbo;
import app.training.db.TrainingDbo;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public abstract class SportActivityDao extends n_2 {

    public SportActivityDao() {
        super(0);
    }

    public abstract Flow getSportActivitiesFlow();
    public abstract ArrayList getAllSportActivities();
    public abstract SportActivityWithRelationsDbo getSportActivityWithRelations(long id);
    /**
     * Returns a long result for the inserted row.
     */
    public abstract long insertSportActivity(TrainingDbo sportActivityEntity);
    public abstract void deleteSportActivity(long id);
    public abstract void deleteAllSportActivities();
    /**
     * Ids are passed as strings here, while the single-row methods take a long id.
     */
    public abstract void deleteSportActivitiesByIds(List<String> ids);
    public abstract void updateDate(long id);
    public abstract void updateDuration(long id);
    public abstract void updateDistance(long id);
    public abstract void updateCalories(long id);
    public abstract void updateSlope(long id);
    public abstract void updateVideoId(long id);
    /**
     * This one takes an int id, while the other update methods take a long id.
     */
    public abstract void updateStatusCode(int id);

}
