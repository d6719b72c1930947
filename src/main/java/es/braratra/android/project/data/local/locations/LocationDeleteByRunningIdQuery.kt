/*
 * Holds a reusable DELETE that removes every location whose runningId matches the single parameter
 * the caller binds before running it.
 */
package es.braratra.android.project.data.local.locations

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class LocationDeleteByRunningIdQuery(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        val _query: String = "DELETE FROM Locations WHERE runningId IS ?"
        return _query
    }
}
