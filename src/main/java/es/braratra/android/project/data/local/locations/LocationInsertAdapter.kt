package es.braratra.android.project.data.local.locations

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import tracking.location.LocationDbo
import sqlite.SqlStatement

public class LocationInsertAdapter(
    database: RoomDatabase,
) : EntityInsertionAdapter<LocationDbo>(database) {
    /**
     * nullif(?, 0) stores id 0 as NULL. OR REPLACE lets a row that clashes on a unique key
     * overwrite the stored one instead of failing.
     */
    public override fun b(): String =
        "INSERT OR REPLACE INTO `Locations` (`id`,`runningId`,`latitude`,`longitude`,`status`,`timeInMillis`,`isAutoPausedEnable`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    public override fun d(statement: SqlStatement, entity: LocationDbo) {
        statement.bindLong(entity.id, 1)
        statement.bindLong(entity.runningId, 2)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindLong(entity.status.toLong(), 5)
        statement.bindLong(entity.timeInMillis, 6)
        val _tmp: Int = if (entity.autoPausedEnabled) 1 else 0
        statement.bindLong(_tmp.toLong(), 7)
        statement.bindDouble(8, entity.altitude)
    }
}
