/*
 * Callback whose c() casts its argument to a LongSparseArray and passes it to the DAO's
 * loadRunningGoals; any other argument type throws ClassCastException.
 */
package es.braratra.android.project.data.local.sportActivities;

import ah.l_2;

import androidx.collection.LongSparseArray;

public final class GoalsRelationCallback implements l_2 {
    public final TrainingDaoImpl dao;

    public GoalsRelationCallback(TrainingDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object c(Object map) {
        dao.loadRunningGoals((LongSparseArray) map);
        return rg.f_2.a;
    }
}
