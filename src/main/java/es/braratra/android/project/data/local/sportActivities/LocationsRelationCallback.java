/*
 * Forwards the object given to c() to the DAO's loadLocations after casting it to LongSparseArray,
 * which throws ClassCastException for any other type.
 */
package es.braratra.android.project.data.local.sportActivities;

import ah.l_2;

import androidx.collection.LongSparseArray;

public final class LocationsRelationCallback implements l_2 {
    public final TrainingDaoImpl dao;

    public LocationsRelationCallback(TrainingDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object c(Object map) {
        dao.loadLocations((LongSparseArray) map);
        return rg.f_2.a;
    }
}
