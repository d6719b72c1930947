/*
 * Binds a LocationDbo to an insert-or-replace statement for the Locations table, writing the eight
 * fields in column order.
 */
package es.braratra.android.project.data.local.locations

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import tracking.location.LocationDbo
import androidx.sqlite.db.SupportSQLiteStatement

public class LocationInsertAdapter(
    database: RoomDatabase,
) : EntityInsertionAdapter<LocationDbo>(database) {
    /**
     * nullif stores an id of 0 as NULL, so rows built by toLocationEntity leave the id to the
     * table. A row clashing on a unique key is deleted and replaced by the new one.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Locations` (`id`,`runningId`,`latitude`,`longitude`,`status`,`timeInMillis`,`isAutoPausedEnable`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: LocationDbo) {
        statement.bindLong(1, entity.locationId)
        statement.bindLong(2, entity.runningId)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindLong(5, entity.status.toLong())
        statement.bindLong(6, entity.timeInMillis)
        // True is written as 1 and false as 0, which the readers in LocationDaoImpl turn back into
        // a Boolean with != 0.
        val _tmp: Int = if (entity.isAutoPausedEnable) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindDouble(8, entity.altitude)
    }
}
