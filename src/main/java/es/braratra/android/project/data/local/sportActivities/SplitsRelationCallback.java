/*
 * Casts the argument of c() to LongSparseArray and hands it to the DAO's loadHeartRates; another
 * argument type throws ClassCastException.
 */
package es.braratra.android.project.data.local.sportActivities;

import ah.l_2;

import androidx.collection.LongSparseArray;

public final class SplitsRelationCallback implements l_2 {
    public final TrainingDaoImpl dao;

    public SplitsRelationCallback(TrainingDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object c(Object map) {
        dao.loadHeartRates((LongSparseArray) map);
        return rg.f_2.a;
    }
}
