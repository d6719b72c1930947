/*
 * Reads and writes location rows through Room. Each write runs the shared LocationInsertAdapter
 * inside a transaction started with CoroutinesRoom.execute. The three reads written out here each
 * bind a RoomSQLiteQuery, walk the cursor column by column into LocationDbo values and close the
 * cursor afterwards. The one-shot reads release their statement when they finish, while
 * observeLocations keeps its statement for as long as its Flow lives, because Room runs the same
 * query again after each change to the Locations table. saveLocation in the base class calls
 * findLocationByCoordinates and then, only if nothing matched, insertLocation.
 */
package es.braratra.android.project.data.local.locations

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import tracking.location.LocationDbo

@Suppress("unchecked_cast")
public class LocationDaoImpl(
    __db: RoomDatabase,
) : LocationDao() {
    /**
     * The database that every query and transaction in this class runs against.
     */
    val __db: RoomDatabase

    /**
     * The only insert statement the methods use. It replaces on a key clash, so rows are kept
     * unique by coordinates only when callers go through saveLocation.
     */
    val __insertAdapterOfLocationDbo: LocationInsertAdapter

    init {
        this.__db = __db
        this.__insertAdapterOfLocationDbo = LocationInsertAdapter(__db)
        // The remaining statements are created but not kept.
        LocationInsertOrIgnoreAdapter(__db)
        LocationDeleteAdapter(__db)
        LocationDeleteByRunningIdQuery(__db)
    }

    public override suspend fun insertLocations(locations: List<LocationDbo>) {
        // The true flag asks Room to run the callable as a write transaction, and the suspend call
        // returns only after the callable finishes.
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // One statement is bound and run for every row, then handed to c() even if a
                    // bind or insert throws.
                    // An empty list runs no insert but still commits and ends the transaction.
                    __insertAdapterOfLocationDbo.insert(locations)
                    // This line is reached only if every insert succeeded. If an insert throws,
                    // endTransaction runs without the success mark and rolls back the rows already
                    // written, so a list is stored whole or not at all.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * This uses the same transaction pattern as insertLocations for a single row, so a failed
     * insert leaves no partial change behind.
     */
    public override suspend fun insertLocation(location: LocationDbo) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfLocationDbo.insert(location)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun findLocationByCoordinates(lat: Double, lng: Double): LocationDbo? {
        // Both coordinates must equal the stored doubles exactly, so 40.4168 does not match a
        // stored 40.41680001. With a non-null value bound, IS behaves like =.
        val _sql: String = "SELECT * FROM Locations WHERE latitude IS ? AND longitude IS ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        _statement.bindDouble(1, lat)
        _statement.bindDouble(2, lng)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // False means no transaction is used. The cancellation signal lets a cancelled coroutine
        // stop the running query.
        return CoroutinesRoom.execute(__db, false,
                _cancellationSignal, object : Callable<LocationDbo?> {
            public override fun call(): LocationDbo? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_cursor,
                            "id")
                    val _cursorIndexOfRunningId: Int = getColumnIndexOrThrow(_cursor,
                            "runningId")
                    val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor,
                            "latitude")
                    val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor,
                            "longitude")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfTimeInMillis: Int = getColumnIndexOrThrow(_cursor,
                            "timeInMillis")
                    val _cursorIndexOfAutoPausedEnabled: Int = getColumnIndexOrThrow(_cursor,
                            "isAutoPausedEnable")
                    val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor,
                            "altitude")
                    val _result: LocationDbo?
                    if (_cursor.moveToFirst()) {
                        val _tmpLocationId: Long
                        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId)
                        val _tmpRunningId: Long
                        _tmpRunningId = _cursor.getLong(_cursorIndexOfRunningId)
                        val _tmpLatitude: Double
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                        val _tmpStatus: Int
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                        val _tmpTimeInMillis: Long
                        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis)
                        val _tmpAutoPausedEnabled: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfAutoPausedEnabled)
                        // Any nonzero stored value counts as true, so 2 reads as true, the same as
                        // 1.
                        _tmpAutoPausedEnabled = _tmp != 0
                        val _tmpAltitude: Double
                        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
                        _result = LocationDbo(_tmpLocationId, _tmpRunningId, _tmpLatitude,
                                _tmpLongitude, _tmpStatus, _tmpTimeInMillis,
                                _tmpAutoPausedEnabled, _tmpAltitude)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The statement goes back to Room's pool here, so it must not be bound or run
                    // again after this method returns.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    public override fun observeLocations(): Flow<List<LocationDbo>> {
        val _sql: String = "SELECT * FROM Locations WHERE runningId IS ? ORDER BY timeInMillis"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // The runningId is bound once to a fixed value, so the Flow only ever shows rows carrying
        // exactly that runningId, oldest first by timeInMillis.
        _statement.bindLong(1, -999999L)
        // Room watches the Locations table and runs call() again after each write to it, emitting
        // a fresh list each time, including an empty one.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Locations"),
                object : Callable<List<LocationDbo>> {
            public override fun call(): List<LocationDbo> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_cursor,
                            "id")
                    val _cursorIndexOfRunningId: Int = getColumnIndexOrThrow(_cursor,
                            "runningId")
                    val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor,
                            "latitude")
                    val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor,
                            "longitude")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfTimeInMillis: Int = getColumnIndexOrThrow(_cursor,
                            "timeInMillis")
                    val _cursorIndexOfAutoPausedEnabled: Int = getColumnIndexOrThrow(_cursor,
                            "isAutoPausedEnable")
                    val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor,
                            "altitude")
                    // The list is presized to the row count, so adding rows never grows it.
                    val _result: MutableList<LocationDbo> = ArrayList<LocationDbo>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: LocationDbo
                        val _tmpLocationId: Long
                        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId)
                        val _tmpRunningId: Long
                        _tmpRunningId = _cursor.getLong(_cursorIndexOfRunningId)
                        val _tmpLatitude: Double
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                        val _tmpStatus: Int
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                        val _tmpTimeInMillis: Long
                        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis)
                        val _tmpAutoPausedEnabled: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfAutoPausedEnabled)
                        _tmpAutoPausedEnabled = _tmp != 0
                        val _tmpAltitude: Double
                        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
                        _item = LocationDbo(_tmpLocationId, _tmpRunningId, _tmpLatitude,
                                _tmpLongitude, _tmpStatus, _tmpTimeInMillis,
                                _tmpAutoPausedEnabled, _tmpAltitude)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The statement is reused on every run of call(), so it is released only when the
            // callable object is collected, not after each query.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * This is the same query as observeLocations but runs once, synchronously on the calling
     * thread, and returns an empty list when no row matches.
     */
    public override fun loadLocations(): ArrayList<LocationDbo> {
        val _sql: String = "SELECT * FROM Locations WHERE runningId IS ? ORDER BY timeInMillis"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, -999999L)
        // This throws if the calling thread is inside a suspending Room transaction, where a
        // blocking query here could not take part in that transaction.
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfRunningId: Int = getColumnIndexOrThrow(_cursor, "runningId")
            val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
            val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTimeInMillis: Int = getColumnIndexOrThrow(_cursor, "timeInMillis")
            val _cursorIndexOfAutoPausedEnabled: Int = getColumnIndexOrThrow(_cursor, "isAutoPausedEnable")
            val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
            val _result: ArrayList<LocationDbo> = ArrayList<LocationDbo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: LocationDbo
                val _tmpLocationId: Long
                _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId)
                val _tmpRunningId: Long
                _tmpRunningId = _cursor.getLong(_cursorIndexOfRunningId)
                val _tmpLatitude: Double
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                val _tmpLongitude: Double
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                val _tmpStatus: Int
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                val _tmpTimeInMillis: Long
                _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis)
                val _tmpAutoPausedEnabled: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfAutoPausedEnabled)
                _tmpAutoPausedEnabled = _tmp != 0
                val _tmpAltitude: Double
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
                _item = LocationDbo(_tmpLocationId, _tmpRunningId, _tmpLatitude, _tmpLongitude,
                        _tmpStatus, _tmpTimeInMillis, _tmpAutoPausedEnabled, _tmpAltitude)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The lower bound is inclusive: with since = 1000, rows at 1000 and 1500 are returned but a
     * row at 999 is not. The rows are read by LocationListQuery, and its result is cast to the
     * list type.
     */
    public override fun getLocationsSince(since: Long): List<LocationDbo> {
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM Locations WHERE timeInMillis >= ? ORDER BY timeInMillis", 1)
        _statement.bindLong(1, since)
        @Suppress("UNCHECKED_CAST")
        return LocationListQuery(this, _statement).call() as List<LocationDbo>
    }
}
