/*
 * Stores and reads `trainings` rows and gathers their child rows from `Locations`, `heart_rate`
 * and `running_goals` into SportActivityWithRelationsDbo objects. Writes go through insertion,
 * deletion and update adapters or shared prepared statements built once in init and reused on each
 * call, and every write runs in its own transaction on the calling thread. Reads query
 * `trainings`, record each row id as a key in three LongSparseArrays, let loadLocations,
 * loadHeartRates and loadRunningGoals fill those maps, then rewind the cursor and build one result
 * per row. The single-column update statements and the flow touch only the row whose id is
 * -999999, while the delete-all and list queries leave that row out. The flow re-runs its read
 * whenever any of the four tables changes.
 */
package es.braratra.android.project.data.local.sportActivities

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.db.SupportSQLiteStatement
import app.kilometer.RunningGoalEntity
import app.heartrate.HeartRateDbo
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import tracking.location.LocationDbo
import app.training.db.SportActivityWithRelationsDbo
import app.training.db.TrainingDbo

/**
 * DAO bound to one RoomDatabase, which every adapter and statement below receives in init. Since
 * the compiled statements are kept in fields and reused, one instance is meant to serve many calls
 * rather than being rebuilt for each query.
 */
@Suppress("UNCHECKED_CAST")
class SportActivityDaoImpl(
    private val database: RoomDatabase,
) : SportActivityDao() {
    /**
     * Used by insertSportActivity; with OR REPLACE, inserting an id that already exists removes
     * the stored row and writes the new values in its place.
     */
    private val __insertAdapterOfTrainingDbo: EntityInsertionAdapter<TrainingDbo>
    /**
     * Same columns and binding as the REPLACE adapter, but with OR IGNORE a clashing id leaves the
     * stored row as it is and the new values are dropped.
     */
    private val __insertIgnoreAdapterOfTrainingDbo: EntityInsertionAdapter<TrainingDbo>
    /**
     * Matches rows on `id` alone, so only the entity's id is read when deleting.
     */
    private val __deleteAdapterOfTrainingDbo: EntityDeletionOrUpdateAdapter<TrainingDbo>
    /**
     * Rewrites all twelve columns of the row that has the entity's id.
     */
    private val __updateAdapterOfTrainingDbo: EntityDeletionOrUpdateAdapter<TrainingDbo>
    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
     * acquire, which must be paired with release; an acquire made while the statement is still in
     * use gets a separate one.
     */
    private val __preparedStmtOfDeleteAllTrainings: SharedSQLiteStatement
    private val __preparedStmtOfDeleteTrainingById: SharedSQLiteStatement
    private val __preparedStmtOfUpdateDuration: SharedSQLiteStatement
    private val __preparedStmtOfUpdateDistance: SharedSQLiteStatement
    private val __preparedStmtOfUpdateCalories: SharedSQLiteStatement
    private val __preparedStmtOfUpdatePpm: SharedSQLiteStatement
    private val __preparedStmtOfUpdatePaceKm: SharedSQLiteStatement
    private val __preparedStmtOfUpdateStatusCode: SharedSQLiteStatement
    private val __preparedStmtOfUpdateSlope: SharedSQLiteStatement
    /**
     * Used by updateId to change the primary id of the row with id -999999.
     */
    private val __preparedStmtOfUpdateId: SharedSQLiteStatement
    /**
     * In every adapter below, the bind indices must follow the column order written in its
     * createQuery string, because placeholders are filled by position and not by name.
     */
    init {
        this.__insertAdapterOfTrainingDbo = object : EntityInsertionAdapter<TrainingDbo>(database) {
            // Placeholders 1 to 12 follow this column list, so adding or reordering a column means
            // changing both the SQL and every bind index below.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `trainings` (`id`,`date`,`distance`,`duration`,`slope`,`calories`,`paceKm`,`ppm`,`statusCode`,`sportCode`,`videoId`,`origin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            protected override fun bind(statement: SupportSQLiteStatement, entity: TrainingDbo) {
                statement.bindLong(1, entity.id)
                // Nullable text columns are checked first because bindString does not accept null,
                // so a null value has to be written with bindNull.
                val _tmpDate: String? = entity.date
                if (_tmpDate == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpDate)
                }
                // Int fields are widened to Long because SQLite binds all integers as 64-bit
                // values; reads narrow them again with getInt.
                statement.bindLong(3, entity.distance.toLong())
                statement.bindLong(4, entity.duration)
                statement.bindLong(5, entity.slope.toLong())
                // The Float is widened to Double before binding, so a value such as 12.3f is
                // stored as about 12.300000190734863 and reads back as 12.3f through getFloat.
                statement.bindDouble(6, entity.calories.toDouble())
                statement.bindLong(7, entity.paceKm.toLong())
                statement.bindLong(8, entity.ppm.toLong())
                // statusCode is stored as a plain integer with no check on its range.
                statement.bindLong(9, entity.statusCode.toLong())
                val _tmpSportCode: String? = entity.sportCode
                if (_tmpSportCode == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmpSportCode)
                }
                val _tmpVideoId: String? = entity.videoId
                if (_tmpVideoId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpVideoId)
                }
                val _tmpOrigin: String? = entity.origin
                if (_tmpOrigin == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpOrigin)
                }
            }
        }
        this.__insertIgnoreAdapterOfTrainingDbo = object : EntityInsertionAdapter<TrainingDbo>(database) {
            // On a clash with an existing id this statement changes nothing and leaves the stored
            // row untouched.
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `trainings` (`id`,`date`,`distance`,`duration`,`slope`,`calories`,`paceKm`,`ppm`,`statusCode`,`sportCode`,`videoId`,`origin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            protected override fun bind(statement: SupportSQLiteStatement, entity: TrainingDbo) {
                // Binding matches the REPLACE adapter index for index, so both stay in step with
                // the same twelve-column list.
                statement.bindLong(1, entity.id)
                val _tmpDate: String? = entity.date
                if (_tmpDate == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpDate)
                }
                statement.bindLong(3, entity.distance.toLong())
                statement.bindLong(4, entity.duration)
                statement.bindLong(5, entity.slope.toLong())
                statement.bindDouble(6, entity.calories.toDouble())
                statement.bindLong(7, entity.paceKm.toLong())
                statement.bindLong(8, entity.ppm.toLong())
                statement.bindLong(9, entity.statusCode.toLong())
                val _tmpSportCode: String? = entity.sportCode
                if (_tmpSportCode == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmpSportCode)
                }
                val _tmpVideoId: String? = entity.videoId
                if (_tmpVideoId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpVideoId)
                }
                val _tmpOrigin: String? = entity.origin
                if (_tmpOrigin == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpOrigin)
                }
            }
        }
        this.__deleteAdapterOfTrainingDbo = object : EntityDeletionOrUpdateAdapter<TrainingDbo>(database) {
            // Only placeholder 1 exists, so no field other than id affects which row is deleted.
            protected override fun createQuery(): String = "DELETE FROM `trainings` WHERE `id` = ?"
            protected override fun bind(statement: SupportSQLiteStatement, entity: TrainingDbo) {
                // An id that matches no row deletes nothing and raises no error.
                statement.bindLong(1, entity.id)
            }
        }
        this.__updateAdapterOfTrainingDbo = object : EntityDeletionOrUpdateAdapter<TrainingDbo>(database) {
            // OR ABORT makes a constraint failure cancel this statement and undo its changes,
            // while the surrounding transaction stays open.
            protected override fun createQuery(): String = "UPDATE OR ABORT `trainings` SET `id` = ?,`date` = ?,`distance` = ?,`duration` = ?,`slope` = ?,`calories` = ?,`paceKm` = ?,`ppm` = ?,`statusCode` = ?,`sportCode` = ?,`videoId` = ?,`origin` = ? WHERE `id` = ?"
            protected override fun bind(statement: SupportSQLiteStatement, entity: TrainingDbo) {
                // The SET list writes id back as column 1, so the primary key keeps its value when
                // the row is updated from the entity.
                statement.bindLong(1, entity.id)
                val _tmpDate: String? = entity.date
                if (_tmpDate == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpDate)
                }
                statement.bindLong(3, entity.distance.toLong())
                statement.bindLong(4, entity.duration)
                statement.bindLong(5, entity.slope.toLong())
                statement.bindDouble(6, entity.calories.toDouble())
                statement.bindLong(7, entity.paceKm.toLong())
                statement.bindLong(8, entity.ppm.toLong())
                statement.bindLong(9, entity.statusCode.toLong())
                val _tmpSportCode: String? = entity.sportCode
                if (_tmpSportCode == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmpSportCode)
                }
                val _tmpVideoId: String? = entity.videoId
                if (_tmpVideoId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpVideoId)
                }
                val _tmpOrigin: String? = entity.origin
                if (_tmpOrigin == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpOrigin)
                }
                // Placeholder 13 is the WHERE id; because it is the same id as placeholder 1, the
                // update never moves a row to a different key.
                statement.bindLong(13, entity.id)
            }
        }
        this.__preparedStmtOfDeleteAllTrainings = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Deletes every row except the one with id -999999; IS NOT compares values
                // directly, so NULL is treated as an ordinary value rather than as unknown.
                val _query: String = "DELETE FROM trainings WHERE id IS NOT -999999"
                return _query
            }
        }
        this.__preparedStmtOfDeleteTrainingById = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Uses plain equality on id and is bound once per call by deleteSportActivity.
                val _query: String = "DELETE FROM trainings WHERE id = ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateDuration = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Each update statement uses IS, which with a non-null Long bound acts like =; all
                // the update methods bind -999999 as the second argument.
                val _query: String = "UPDATE trainings SET duration = ? WHERE id IS ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateDistance = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE trainings SET distance = ? WHERE id IS ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateCalories = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE trainings SET calories = ? WHERE id IS ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdatePpm = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE trainings SET ppm = ? WHERE id IS ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdatePaceKm = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE trainings SET paceKm = ? WHERE id IS ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateStatusCode = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE trainings SET statusCode = ? WHERE id IS ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateSlope = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "UPDATE trainings SET slope = ? WHERE id IS ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateId = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Rewrites the key of the -999999 row; child rows are not changed by this
                // statement.
                val _query: String = "UPDATE trainings SET id = ? WHERE id IS ?"
                return _query
            }
        }
    }

    /**
     * Inserts or replaces one training and returns the row id from insertAndReturnId.
     */
    public override fun insertSportActivity(training: TrainingDbo): Long {
        // Throws if called from inside a suspending Room transaction, where a blocking transaction
        // on this thread would be unsafe.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // With OR REPLACE, an existing id does not cause a failure: the old row is removed and
            // the new row id is returned.
            val _result: Long = __insertAdapterOfTrainingDbo.insertAndReturnId(training)
            // Must come before endTransaction; if an exception skips this line, endTransaction
            // rolls the insert back.
            database.setTransactionSuccessful()
            return _result
        } finally {
            // Runs on both success and failure, so the transaction opened above is always closed.
            database.endTransaction()
        }
    }

    /**
     * Deletes the training with this id; the statement is acquired and bound before the
     * transaction starts.
     */
    public override fun deleteSportActivity(id: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTrainingById.acquire()
        _stmt.bindLong(1, id)
        // The outer try ensures the shared statement is released even if the delete or the
        // transaction throws.
        try {
            database.beginTransaction()
            try {
                // Returns the number of rows changed, which this method ignores; an unknown id
                // changes 0 rows.
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // Releasing puts the statement back for reuse; if it were skipped, later calls would
            // each have to compile a new statement.
            __preparedStmtOfDeleteTrainingById.release(_stmt)
        }
    }

    /**
     * Removes every training except the -999999 row and needs no bound arguments.
     */
    public override fun deleteAllSportActivities() {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllTrainings.acquire()
        try {
            database.beginTransaction()
            try {
                // Child rows in the other tables are not touched by this statement.
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteAllTrainings.release(_stmt)
        }
    }

    /**
     * Builds the SQL for each call because the number of placeholders depends on the list size;
     * for example, three ids give `DELETE FROM trainings WHERE id IN (?,?,?)`.
     */
    public override fun deleteSportActivitiesByIds(ids: List<String?>) {
        database.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM trainings WHERE id IN (")
        val _inputSize: Int = ids.size
        // One `?` is added per element, comma-separated; an empty list produces `IN ()`, which
        // SQLite accepts and which matches no row.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled directly rather than taken from a shared statement, since its SQL text changes
        // with the list length.
        val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
        // SQLite parameters start at index 1, so the counter starts at 1 and advances once per
        // element.
        var _argIndex: Int = 1
        for (_item: String? in ids) {
            // A null element is bound as NULL, which never compares equal inside IN, so it deletes
            // nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                // Ids are bound as text even though the other methods bind id as a Long.
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // The statement is compiled and bound before the transaction begins, so a binding failure
        // leaves no transaction open.
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Sets duration on the -999999 row only; if that row is missing, 0 rows change and no error is
     * raised.
     */
    public override fun updateDuration(duration: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateDuration.acquire()
        _stmt.bindLong(1, duration)
        // The second placeholder is the id in `WHERE id IS ?`, fixed at -999999 for this method.
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdateDuration.release(_stmt)
        }
    }

    /**
     * Same pattern as updateDuration, but writes the distance column of the -999999 row.
     */
    public override fun updateDistance(distance: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateDistance.acquire()
        _stmt.bindLong(1, distance)
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdateDistance.release(_stmt)
        }
    }

    /**
     * Binds the Long directly, so the calories column gets an integer such as 250, which getFloat
     * later reads back as 250.0f.
     */
    public override fun updateCalories(calories: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateCalories.acquire()
        _stmt.bindLong(1, calories)
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdateCalories.release(_stmt)
        }
    }

    /**
     * Moves the -999999 row to newId; afterwards the fixed-id updates and the flow find no row
     * until one with id -999999 exists again.
     */
    public override fun updateId(newId: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateId.acquire()
        _stmt.bindLong(1, newId)
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdateId.release(_stmt)
        }
    }

    /**
     * Writes ppm on the -999999 row, with the same transaction and release handling as the other
     * updates.
     */
    public override fun updatePpm(ppm: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdatePpm.acquire()
        _stmt.bindLong(1, ppm)
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdatePpm.release(_stmt)
        }
    }

    /**
     * Writes paceKm on the -999999 row; the Long is stored unchanged.
     */
    public override fun updatePaceKm(paceKm: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdatePaceKm.acquire()
        _stmt.bindLong(1, paceKm)
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdatePaceKm.release(_stmt)
        }
    }

    /**
     * Writes statusCode on the -999999 row; the Int is widened to Long for binding.
     */
    public override fun updateStatusCode(statusCode: Int) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateStatusCode.acquire()
        _stmt.bindLong(1, statusCode.toLong())
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdateStatusCode.release(_stmt)
        }
    }

    /**
     * Writes slope on the -999999 row; the entity keeps slope as an Int.
     */
    public override fun updateSlope(slope: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSlope.acquire()
        _stmt.bindLong(1, slope)
        _stmt.bindLong(2, -999999L)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdateSlope.release(_stmt)
        }
    }

    /**
     * Returns every training except the -999999 row, sorted by the `date` text; SQLite orders text
     * character by character and puts NULL dates first.
     */
    public override fun getAllSportActivities(): ArrayList<SportActivityWithRelationsDbo> {
        val _sql: String = "SELECT * FROM trainings WHERE id IS NOT -999999 ORDER BY date"
        // A RoomSQLiteQuery with zero arguments comes from Room's pool and must be released, which
        // the finally block does.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // This read does not open its own transaction.
        val _cursor: Cursor = query(database, _statement, true, null)
        try {
            // Columns are looked up by name because the query uses SELECT *; a missing column
            // throws here, before any rows are read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _columnIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
            val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _columnIndexOfSlope: Int = getColumnIndexOrThrow(_cursor, "slope")
            val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_cursor, "calories")
            val _columnIndexOfPaceKm: Int = getColumnIndexOrThrow(_cursor, "paceKm")
            val _columnIndexOfPpm: Int = getColumnIndexOrThrow(_cursor, "ppm")
            val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_cursor, "statusCode")
            val _columnIndexOfSportCode: Int = getColumnIndexOrThrow(_cursor, "sportCode")
            val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "videoId")
            val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_cursor, "origin")
            // Three maps keyed by training id, each holding a list that the matching loader fills
            // with child rows.
            val _collectionLocations: LongSparseArray<ArrayList<LocationDbo>> = LongSparseArray()
            val _collectionHeartRate: LongSparseArray<ArrayList<HeartRateDbo>> = LongSparseArray()
            val _collectionRunningGoal: LongSparseArray<ArrayList<RunningGoalEntity>> = LongSparseArray()
            // The first pass only registers keys; the containsKey checks keep a single list per id
            // even if an id appears more than once.
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_columnIndexOfId)
                if (!_collectionLocations.containsKey(_tmpKey)) {
                    _collectionLocations.put(_tmpKey, ArrayList<LocationDbo>())
                }
                val _tmpKey_1: Long = _cursor.getLong(_columnIndexOfId)
                if (!_collectionHeartRate.containsKey(_tmpKey_1)) {
                    _collectionHeartRate.put(_tmpKey_1, ArrayList<HeartRateDbo>())
                }
                val _tmpKey_2: Long = _cursor.getLong(_columnIndexOfId)
                if (!_collectionRunningGoal.containsKey(_tmpKey_2)) {
                    _collectionRunningGoal.put(_tmpKey_2, ArrayList<RunningGoalEntity>())
                }
            }
            // Rewinds to before the first row so the second loop starts again at row 0 after the
            // loaders have run.
            _cursor.moveToPosition(-1)
            // Loading after all keys are known means one query per relation, or per chunk of 999
            // keys, instead of one query per training.
            loadLocations(_collectionLocations)
            loadHeartRates(_collectionHeartRate)
            loadRunningGoals(_collectionRunningGoal)
            // Capacity is the row count, so the list holds one entry per training row.
            val _result: ArrayList<SportActivityWithRelationsDbo> = ArrayList<SportActivityWithRelationsDbo>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: SportActivityWithRelationsDbo
                val _tmpTraining: TrainingDbo
                val _tmpId: Long
                _tmpId = _cursor.getLong(_columnIndexOfId)
                val _tmpDate: String?
                if (_cursor.isNull(_columnIndexOfDate)) {
                    _tmpDate = null
                } else {
                    _tmpDate = _cursor.getString(_columnIndexOfDate)
                }
                val _tmpDistance: Int
                _tmpDistance = _cursor.getInt(_columnIndexOfDistance)
                val _tmpDuration: Long
                _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
                val _tmpSlope: Int
                _tmpSlope = _cursor.getInt(_columnIndexOfSlope)
                val _tmpCalories: Float
                // calories is read as a Float, narrowing whatever number the column holds.
                _tmpCalories = _cursor.getFloat(_columnIndexOfCalories)
                val _tmpPaceKm: Int
                _tmpPaceKm = _cursor.getInt(_columnIndexOfPaceKm)
                val _tmpPpm: Int
                _tmpPpm = _cursor.getInt(_columnIndexOfPpm)
                val _tmpStatusCode: Int
                _tmpStatusCode = _cursor.getInt(_columnIndexOfStatusCode)
                val _tmpSportCode: String?
                if (_cursor.isNull(_columnIndexOfSportCode)) {
                    _tmpSportCode = null
                } else {
                    _tmpSportCode = _cursor.getString(_columnIndexOfSportCode)
                }
                val _tmpVideoId: String?
                if (_cursor.isNull(_columnIndexOfVideoId)) {
                    _tmpVideoId = null
                } else {
                    _tmpVideoId = _cursor.getString(_columnIndexOfVideoId)
                }
                val _tmpOrigin: String?
                if (_cursor.isNull(_columnIndexOfOrigin)) {
                    _tmpOrigin = null
                } else {
                    _tmpOrigin = _cursor.getString(_columnIndexOfOrigin)
                }
                // Arguments are positional and must match TrainingDbo's parameter order, the same
                // order as the columns bound by the adapters.
                _tmpTraining = TrainingDbo(_tmpId,_tmpDate,_tmpDistance,_tmpDuration,_tmpSlope,_tmpCalories,_tmpPaceKm,_tmpPpm,_tmpStatusCode,_tmpSportCode,_tmpVideoId,_tmpOrigin)
                val _tmpLocationsCollection: ArrayList<LocationDbo>?
                val _key: Long
                _key = _cursor.getLong(_columnIndexOfId)
                // The lookup uses the same id read in the first pass, so it finds the list created
                // for this row.
                _tmpLocationsCollection = _collectionLocations.get(_key)
                val _tmpHeartRateCollection: ArrayList<HeartRateDbo>?
                val _key_1: Long
                _key_1 = _cursor.getLong(_columnIndexOfId)
                _tmpHeartRateCollection = _collectionHeartRate.get(_key_1)
                val _tmpRunningGoalsCollection: ArrayList<RunningGoalEntity>?
                val _key_2: Long
                _key_2 = _cursor.getLong(_columnIndexOfId)
                _tmpRunningGoalsCollection = _collectionRunningGoal.get(_key_2)
                // The non-null assertions hold because every id reached in this loop was
                // registered in the first pass; a training with no child rows gets empty lists.
                _item = SportActivityWithRelationsDbo(_tmpTraining,_tmpLocationsCollection!!,_tmpHeartRateCollection!!,_tmpRunningGoalsCollection!!)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed and the pooled query released even if building a row throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the training with this id and its child rows, or null when no row matches; if
     * several rows matched, only the first would be used.
     */
    public override fun getSportActivityWithRelations(id: Long): SportActivityWithRelationsDbo? {
        val _sql: String = "SELECT * FROM trainings WHERE id IS ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // The id is bound before the query runs; IS with a non-null Long acts like equality.
        _statement.bindLong(1, id)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, true, null)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _columnIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
            val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _columnIndexOfSlope: Int = getColumnIndexOrThrow(_cursor, "slope")
            val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_cursor, "calories")
            val _columnIndexOfPaceKm: Int = getColumnIndexOrThrow(_cursor, "paceKm")
            val _columnIndexOfPpm: Int = getColumnIndexOrThrow(_cursor, "ppm")
            val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_cursor, "statusCode")
            val _columnIndexOfSportCode: Int = getColumnIndexOrThrow(_cursor, "sportCode")
            val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "videoId")
            val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_cursor, "origin")
            val _collectionLocations: LongSparseArray<ArrayList<LocationDbo>> = LongSparseArray()
            val _collectionHeartRate: LongSparseArray<ArrayList<HeartRateDbo>> = LongSparseArray()
            val _collectionRunningGoal: LongSparseArray<ArrayList<RunningGoalEntity>> = LongSparseArray()
            // Even for a single id the key-collection pass runs, so the loaders receive at most
            // one key here.
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_columnIndexOfId)
                if (!_collectionLocations.containsKey(_tmpKey)) {
                    _collectionLocations.put(_tmpKey, ArrayList<LocationDbo>())
                }
                val _tmpKey_1: Long = _cursor.getLong(_columnIndexOfId)
                if (!_collectionHeartRate.containsKey(_tmpKey_1)) {
                    _collectionHeartRate.put(_tmpKey_1, ArrayList<HeartRateDbo>())
                }
                val _tmpKey_2: Long = _cursor.getLong(_columnIndexOfId)
                if (!_collectionRunningGoal.containsKey(_tmpKey_2)) {
                    _collectionRunningGoal.put(_tmpKey_2, ArrayList<RunningGoalEntity>())
                }
            }
            // Rewinds after the key pass so that moveToFirst below reads the row again.
            _cursor.moveToPosition(-1)
            loadLocations(_collectionLocations)
            loadHeartRates(_collectionHeartRate)
            loadRunningGoals(_collectionRunningGoal)
            val _result: SportActivityWithRelationsDbo?
            if (_cursor.moveToFirst()) {
                val _tmpTraining: TrainingDbo
                val _tmpId: Long
                _tmpId = _cursor.getLong(_columnIndexOfId)
                val _tmpDate: String?
                if (_cursor.isNull(_columnIndexOfDate)) {
                    _tmpDate = null
                } else {
                    _tmpDate = _cursor.getString(_columnIndexOfDate)
                }
                val _tmpDistance: Int
                _tmpDistance = _cursor.getInt(_columnIndexOfDistance)
                val _tmpDuration: Long
                _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
                val _tmpSlope: Int
                _tmpSlope = _cursor.getInt(_columnIndexOfSlope)
                val _tmpCalories: Float
                _tmpCalories = _cursor.getFloat(_columnIndexOfCalories)
                val _tmpPaceKm: Int
                _tmpPaceKm = _cursor.getInt(_columnIndexOfPaceKm)
                val _tmpPpm: Int
                _tmpPpm = _cursor.getInt(_columnIndexOfPpm)
                val _tmpStatusCode: Int
                _tmpStatusCode = _cursor.getInt(_columnIndexOfStatusCode)
                val _tmpSportCode: String?
                if (_cursor.isNull(_columnIndexOfSportCode)) {
                    _tmpSportCode = null
                } else {
                    _tmpSportCode = _cursor.getString(_columnIndexOfSportCode)
                }
                val _tmpVideoId: String?
                if (_cursor.isNull(_columnIndexOfVideoId)) {
                    _tmpVideoId = null
                } else {
                    _tmpVideoId = _cursor.getString(_columnIndexOfVideoId)
                }
                val _tmpOrigin: String?
                if (_cursor.isNull(_columnIndexOfOrigin)) {
                    _tmpOrigin = null
                } else {
                    _tmpOrigin = _cursor.getString(_columnIndexOfOrigin)
                }
                _tmpTraining = TrainingDbo(_tmpId,_tmpDate,_tmpDistance,_tmpDuration,_tmpSlope,_tmpCalories,_tmpPaceKm,_tmpPpm,_tmpStatusCode,_tmpSportCode,_tmpVideoId,_tmpOrigin)
                val _tmpLocationsCollection: ArrayList<LocationDbo>?
                val _key: Long
                _key = _cursor.getLong(_columnIndexOfId)
                _tmpLocationsCollection = _collectionLocations.get(_key)
                val _tmpHeartRateCollection: ArrayList<HeartRateDbo>?
                val _key_1: Long
                _key_1 = _cursor.getLong(_columnIndexOfId)
                _tmpHeartRateCollection = _collectionHeartRate.get(_key_1)
                val _tmpRunningGoalsCollection: ArrayList<RunningGoalEntity>?
                val _key_2: Long
                _key_2 = _cursor.getLong(_columnIndexOfId)
                _tmpRunningGoalsCollection = _collectionRunningGoal.get(_key_2)
                _result = SportActivityWithRelationsDbo(_tmpTraining,_tmpLocationsCollection!!,_tmpHeartRateCollection!!,_tmpRunningGoalsCollection!!)
            } else {
                // No matching row gives null rather than an exception.
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            // The pooled query is returned here because this method owns it for one call only.
            _statement.release()
        }
    }

    /**
     * Emits the -999999 training with its child rows, or null when that row does not exist; the
     * read runs again whenever any of the four listed tables changes.
     */
    public override fun getSportActivitiesFlow(): Flow<SportActivityWithRelationsDbo?> {
        val _sql: String = "SELECT * FROM trainings WHERE id IS ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // The argument is bound once, and the same statement is reused on every re-query of the
        // flow.
        _statement.bindLong(1, -999999L)
        // The false argument means each read runs without opening a transaction; the table names
        // decide which writes cause a new emission.
        return CoroutinesRoom.createFlow(database, false, arrayOf("Locations","heart_rate","running_goals","trainings"),
            object : Callable<SportActivityWithRelationsDbo?> {
                public override fun call(): SportActivityWithRelationsDbo? {
                    // call runs once per emission, so each table change produces a fresh cursor
                    // and fresh maps.
                    val _cursor: Cursor = query(database, _statement, true, null)
                    try {
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
                        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
                        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
                        val _columnIndexOfSlope: Int = getColumnIndexOrThrow(_cursor, "slope")
                        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_cursor, "calories")
                        val _columnIndexOfPaceKm: Int = getColumnIndexOrThrow(_cursor, "paceKm")
                        val _columnIndexOfPpm: Int = getColumnIndexOrThrow(_cursor, "ppm")
                        val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_cursor, "statusCode")
                        val _columnIndexOfSportCode: Int = getColumnIndexOrThrow(_cursor, "sportCode")
                        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "videoId")
                        val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_cursor, "origin")
                        val _collectionLocations: LongSparseArray<ArrayList<LocationDbo>> = LongSparseArray()
                        val _collectionHeartRate: LongSparseArray<ArrayList<HeartRateDbo>> = LongSparseArray()
                        val _collectionRunningGoal: LongSparseArray<ArrayList<RunningGoalEntity>> = LongSparseArray()
                        while (_cursor.moveToNext()) {
                            val _tmpKey: Long = _cursor.getLong(_columnIndexOfId)
                            if (!_collectionLocations.containsKey(_tmpKey)) {
                                _collectionLocations.put(_tmpKey, ArrayList<LocationDbo>())
                            }
                            val _tmpKey_1: Long = _cursor.getLong(_columnIndexOfId)
                            if (!_collectionHeartRate.containsKey(_tmpKey_1)) {
                                _collectionHeartRate.put(_tmpKey_1, ArrayList<HeartRateDbo>())
                            }
                            val _tmpKey_2: Long = _cursor.getLong(_columnIndexOfId)
                            if (!_collectionRunningGoal.containsKey(_tmpKey_2)) {
                                _collectionRunningGoal.put(_tmpKey_2, ArrayList<RunningGoalEntity>())
                            }
                        }
                        // Rewinds after collecting keys so the single result row can be read
                        // again.
                        _cursor.moveToPosition(-1)
                        loadLocations(_collectionLocations)
                        loadHeartRates(_collectionHeartRate)
                        loadRunningGoals(_collectionRunningGoal)
                        val _result: SportActivityWithRelationsDbo?
                        if (_cursor.moveToFirst()) {
                            val _tmpTraining: TrainingDbo
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_columnIndexOfId)
                            val _tmpDate: String?
                            if (_cursor.isNull(_columnIndexOfDate)) {
                                _tmpDate = null
                            } else {
                                _tmpDate = _cursor.getString(_columnIndexOfDate)
                            }
                            val _tmpDistance: Int
                            _tmpDistance = _cursor.getInt(_columnIndexOfDistance)
                            val _tmpDuration: Long
                            _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
                            val _tmpSlope: Int
                            _tmpSlope = _cursor.getInt(_columnIndexOfSlope)
                            val _tmpCalories: Float
                            _tmpCalories = _cursor.getFloat(_columnIndexOfCalories)
                            val _tmpPaceKm: Int
                            _tmpPaceKm = _cursor.getInt(_columnIndexOfPaceKm)
                            val _tmpPpm: Int
                            _tmpPpm = _cursor.getInt(_columnIndexOfPpm)
                            val _tmpStatusCode: Int
                            _tmpStatusCode = _cursor.getInt(_columnIndexOfStatusCode)
                            val _tmpSportCode: String?
                            if (_cursor.isNull(_columnIndexOfSportCode)) {
                                _tmpSportCode = null
                            } else {
                                _tmpSportCode = _cursor.getString(_columnIndexOfSportCode)
                            }
                            val _tmpVideoId: String?
                            if (_cursor.isNull(_columnIndexOfVideoId)) {
                                _tmpVideoId = null
                            } else {
                                _tmpVideoId = _cursor.getString(_columnIndexOfVideoId)
                            }
                            val _tmpOrigin: String?
                            if (_cursor.isNull(_columnIndexOfOrigin)) {
                                _tmpOrigin = null
                            } else {
                                _tmpOrigin = _cursor.getString(_columnIndexOfOrigin)
                            }
                            _tmpTraining = TrainingDbo(_tmpId,_tmpDate,_tmpDistance,_tmpDuration,_tmpSlope,_tmpCalories,_tmpPaceKm,_tmpPpm,_tmpStatusCode,_tmpSportCode,_tmpVideoId,_tmpOrigin)
                            val _tmpLocationsCollection: ArrayList<LocationDbo>?
                            val _key: Long
                            _key = _cursor.getLong(_columnIndexOfId)
                            _tmpLocationsCollection = _collectionLocations.get(_key)
                            val _tmpHeartRateCollection: ArrayList<HeartRateDbo>?
                            val _key_1: Long
                            _key_1 = _cursor.getLong(_columnIndexOfId)
                            _tmpHeartRateCollection = _collectionHeartRate.get(_key_1)
                            val _tmpRunningGoalsCollection: ArrayList<RunningGoalEntity>?
                            val _key_2: Long
                            _key_2 = _cursor.getLong(_columnIndexOfId)
                            _tmpRunningGoalsCollection = _collectionRunningGoal.get(_key_2)
                            _result = SportActivityWithRelationsDbo(_tmpTraining,_tmpLocationsCollection!!,_tmpHeartRateCollection!!,_tmpRunningGoalsCollection!!)
                        } else {
                            _result = null
                        }
                        // Each emission holds a new SportActivityWithRelationsDbo; earlier
                        // emissions are not updated in place.
                        return _result
                    } finally {
                        // Only the cursor is closed per run; the statement stays alive for later
                        // runs.
                        _cursor.close()
                    }
                }

                // The pooled statement is released only when this Callable is finalized, because
                // the flow keeps using it across emissions.
                protected fun finalize() {
                    _statement.release()
                }
            },)
    }

    /**
     * Adds to each list in the map the Locations rows whose runningId equals that list's key; keys
     * with no rows keep empty lists.
     */
    fun loadLocations(
        _map: LongSparseArray<ArrayList<LocationDbo>>,
    ) {
        // An empty map needs no query, which also avoids building an empty IN list.
        if (_map.isEmpty()) {
            return
        }
        // SQLite caps the number of bound arguments, so large key sets are fetched in chunks.
        if (_map.size() > 999) {
            // Splits the keys into chunks of at most 999, calls this method for each chunk and
            // merges the results back into the map; 2500 keys, for example, become chunks of 999,
            // 999 and 502.
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                loadLocations(_tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The column order in this SELECT is what the fixed indices 0 to 7 below depend on.
        _stringBuilder.append("SELECT `id`,`runningId`,`latitude`,`longitude`,`status`,`timeInMillis`,`isAutoPausedEnable`,`altitude` FROM `Locations` WHERE `runningId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The argument count equals the number of keys, so every placeholder gets a value.
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex: Int = 1
        // Keys are bound in the map's index order, which LongSparseArray keeps sorted by key.
        for (_index: Int in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // Unlike the training queries, this one is passed false, so the cursor is used as
        // returned.
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            // getColumnIndex gives -1 instead of throwing; in that case the method returns and
            // every list stays empty.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "runningId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed positions are safe only while the SELECT list above keeps this order.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfRunningId: Int = 1
            val _columnIndexOfLatitude: Int = 2
            val _columnIndexOfLongitude: Int = 3
            val _columnIndexOfStatus: Int = 4
            val _columnIndexOfTimeInMillis: Int = 5
            val _columnIndexOfIsAutoPausedEnabled: Int = 6
            val _columnIndexOfAltitude: Int = 7
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                // A row whose runningId is not a key in the map is skipped.
                val _tmpRelation: ArrayList<LocationDbo>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: LocationDbo
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_columnIndexOfId)
                    val _tmpRunningId: Long
                    _tmpRunningId = _cursor.getLong(_columnIndexOfRunningId)
                    val _tmpLatitude: Double
                    _tmpLatitude = _cursor.getDouble(_columnIndexOfLatitude)
                    val _tmpLongitude: Double
                    _tmpLongitude = _cursor.getDouble(_columnIndexOfLongitude)
                    val _tmpStatus: Int
                    _tmpStatus = _cursor.getInt(_columnIndexOfStatus)
                    val _tmpTimeInMillis: Long
                    _tmpTimeInMillis = _cursor.getLong(_columnIndexOfTimeInMillis)
                    val _tmpIsAutoPausedEnabled: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_columnIndexOfIsAutoPausedEnabled)
                    // SQLite has no boolean type, so the integer is mapped: 0 gives false, and any
                    // other value, such as 1, gives true.
                    _tmpIsAutoPausedEnabled = _tmp != 0
                    val _tmpAltitude: Double
                    _tmpAltitude = _cursor.getDouble(_columnIndexOfAltitude)
                    _item_1 = LocationDbo(_tmpId,_tmpRunningId,_tmpLatitude,_tmpLongitude,_tmpStatus,_tmpTimeInMillis,_tmpIsAutoPausedEnabled,_tmpAltitude)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Adds to each list in the map the heart_rate rows whose trainingId equals that list's key,
     * using the same chunking and placeholder scheme as loadLocations.
     */
    fun loadHeartRates(
        _map: LongSparseArray<ArrayList<HeartRateDbo>>,
    ) {
        // No keys means no query and no change to the map.
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                loadHeartRates(_tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The key column here is trainingId, while the other two child tables use runningId.
        _stringBuilder.append("SELECT `id`,`trainingId`,`rate`,`timeInMillis` FROM `heart_rate` WHERE `trainingId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex: Int = 1
        for (_index: Int in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            // If trainingId is missing from the result, nothing is added and the lists stay empty.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "trainingId")
            if (_itemKeyIndex == -1) {
                return
            }
            // These indices follow the four-column SELECT list above.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfTrainingId: Int = 1
            val _columnIndexOfRate: Int = 2
            val _columnIndexOfTimeInMillis: Int = 3
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                val _tmpRelation: ArrayList<HeartRateDbo>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: HeartRateDbo
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_columnIndexOfId)
                    val _tmpTrainingId: Long
                    _tmpTrainingId = _cursor.getLong(_columnIndexOfTrainingId)
                    val _tmpRate: Long
                    // rate is read as a Long and passed to HeartRateDbo unchanged.
                    _tmpRate = _cursor.getLong(_columnIndexOfRate)
                    val _tmpTimeInMillis: Long
                    _tmpTimeInMillis = _cursor.getLong(_columnIndexOfTimeInMillis)
                    _item_1 = HeartRateDbo(_tmpId,_tmpTrainingId,_tmpRate,_tmpTimeInMillis)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Adds to each list in the map the running_goals rows whose runningId equals that list's key;
     * goals for ids not in the map are ignored.
     */
    fun loadRunningGoals(
        _map: LongSparseArray<ArrayList<RunningGoalEntity>>,
    ) {
        if (_map.isEmpty()) {
            return
        }
        // Same 999-key limit as the other loaders; each chunk is loaded by a recursive call and
        // merged back into the map.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                loadRunningGoals(_tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The seven columns listed here fix the positions read by index below.
        _stringBuilder.append("SELECT `id`,`runningId`,`duration`,`distance`,`ppm`,`initialTime`,`finishedTime` FROM `running_goals` WHERE `runningId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex: Int = 1
        for (_index: Int in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            // A missing runningId column leaves every list empty rather than throwing.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "runningId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfRunningId: Int = 1
            val _columnIndexOfDuration: Int = 2
            val _columnIndexOfDistance: Int = 3
            // Index 4 is the ppm column in the SELECT list above.
            val _columnIndexOfPPm: Int = 4
            val _columnIndexOfInitialTime: Int = 5
            val _columnIndexOfFinishedTime: Int = 6
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                val _tmpRelation: ArrayList<RunningGoalEntity>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: RunningGoalEntity
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_columnIndexOfId)
                    val _tmpRunningId: Long
                    _tmpRunningId = _cursor.getLong(_columnIndexOfRunningId)
                    val _tmpDuration: Int
                    // duration and distance are read as Int, while initialTime and finishedTime
                    // are read as Long.
                    _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
                    val _tmpDistance: Int
                    _tmpDistance = _cursor.getInt(_columnIndexOfDistance)
                    val _tmpPPm: Int
                    _tmpPPm = _cursor.getInt(_columnIndexOfPPm)
                    val _tmpInitialTime: Long
                    _tmpInitialTime = _cursor.getLong(_columnIndexOfInitialTime)
                    val _tmpFinishedTime: Long
                    _tmpFinishedTime = _cursor.getLong(_columnIndexOfFinishedTime)
                    // Arguments follow RunningGoalEntity's parameter order, the same order as the
                    // SELECT columns.
                    _item_1 = RunningGoalEntity(_tmpId,_tmpRunningId,_tmpDuration,_tmpDistance,_tmpPPm,_tmpInitialTime,_tmpFinishedTime)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }
}
