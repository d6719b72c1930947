/*
 * Binds a LocationDbo to an insert statement for the Locations table that keeps existing rows on
 * conflict.
 */
package es.braratra.android.project.data.local.locations

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import tracking.location.LocationDbo
import androidx.sqlite.db.SupportSQLiteStatement

public class LocationInsertOrIgnoreAdapter(
    database: RoomDatabase,
) : EntityInsertionAdapter<LocationDbo>(database) {
    /**
     * The binding is the same as in LocationInsertAdapter, but on a key clash the stored row stays
     * and the new row is skipped without an error; an id of 0 still becomes NULL.
     */
    public override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Locations` (`id`,`runningId`,`latitude`,`longitude`,`status`,`timeInMillis`,`isAutoPausedEnable`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: LocationDbo) {
        statement.bindLong(1, entity.locationId)
        statement.bindLong(2, entity.runningId)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindLong(5, entity.status.toLong())
        statement.bindLong(6, entity.timeInMillis)
        // True is stored as 1 and false as 0, the same encoding the readers decode.
        val _tmp: Int = if (entity.isAutoPausedEnable) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindDouble(8, entity.altitude)
    }
}
