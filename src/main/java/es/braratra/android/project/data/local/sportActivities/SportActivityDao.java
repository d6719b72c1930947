/*
 * Abstract declarations only: a subclass supplies each query for reading, inserting, deleting and
 * updating stored trainings together with their related rows.
 */
package es.braratra.android.project.data.local.sportActivities;

import app.training.db.SportActivityWithRelationsDbo;
import app.training.db.TrainingDbo;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO of the trainings table and its relations (see SportActivityDaoImpl). The single-field
 * updates act on the training being recorded, id -999999.
 */
public abstract class SportActivityDao {

    /**
     * Emits one SportActivityWithRelationsDbo per value rather than a list, unlike
     * getAllSportActivities.
     */
    public abstract Flow<SportActivityWithRelationsDbo> getSportActivitiesFlow();

    public abstract ArrayList<SportActivityWithRelationsDbo> getAllSportActivities();

    public abstract SportActivityWithRelationsDbo getSportActivityWithRelations(long id);

    public abstract long insertSportActivity(TrainingDbo sportActivityEntity);

    public abstract void deleteSportActivity(long id);

    public abstract void deleteAllSportActivities();

    /**
     * Ids are passed as strings here, while the other methods take long ids.
     */
    public abstract void deleteSportActivitiesByIds(List<String> ids);

    public abstract void updateDuration(long duration);

    public abstract void updateDistance(long distance);

    public abstract void updateCalories(long calories);

    /**
     * Takes only the new id; which row changes is fixed by the query the subclass supplies.
     */
    public abstract void updateId(long newId);

    public abstract void updatePpm(long ppm);

    public abstract void updatePaceKm(long paceKm);

    public abstract void updateStatusCode(int statusCode);

    public abstract void updateSlope(long slope);
}
