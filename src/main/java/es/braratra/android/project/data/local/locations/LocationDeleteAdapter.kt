/*
 * Deletes one stored location by its id; only locationId is bound, so an entity's other fields
 * play no part.
 */
package es.braratra.android.project.data.local.locations

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import tracking.location.LocationDbo

public class LocationDeleteAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<LocationDbo>(database) {
    public override fun createQuery(): String = "DELETE FROM `Locations` WHERE `id` = ?"

    public override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: LocationDbo) {
        statement.bindLong(1, entity.locationId)
    }
}
