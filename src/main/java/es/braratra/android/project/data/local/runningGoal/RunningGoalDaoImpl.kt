/*
 * Stores and reads running goal rows in the running_goals table through Room. The init block
 * builds the statement adapters once from __db, and each public method reuses them.
 * insertRunningGoal runs the abort-on-conflict insert inside a transaction. The two read methods
 * use the same query and the same fixed runningId binding. One copies the rows into a list at the
 * moment of the call, and the other returns a Flow that Room runs again whenever running_goals
 * changes.
 */
package es.braratra.android.project.data.local.runningGoal

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import app.kilometer.RunningGoalEntity

/**
 * The adapters and the shared statement belong to this instance and to the __db it was built with,
 * so they must not be used with a different database.
 */
class RunningGoalDaoImpl(val __db: RoomDatabase) : RunningGoalDao() {
    private val __insertAdapterOfRunningGoalEntity: EntityInsertionAdapter<RunningGoalEntity>

    private val __insertAdapterOfRunningGoalEntity_1: EntityInsertionAdapter<RunningGoalEntity>

    private val __insertAdapterOfRunningGoalEntity_2: EntityInsertionAdapter<RunningGoalEntity>

    private val __deleteAdapterOfRunningGoalEntity: EntityDeletionOrUpdateAdapter<RunningGoalEntity>

    private val __preparedStmtOfDeleteByRunningId: SharedSQLiteStatement

    init {
        this.__insertAdapterOfRunningGoalEntity = object : EntityInsertionAdapter<RunningGoalEntity>(__db) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `running_goals` (`id`,`runningId`,`duration`,`distance`,`ppm`,`initialTime`,`finishedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: RunningGoalEntity) {
                statement.bindLong(1, entity.entityId)
                statement.bindLong(2, entity.sportEntityId)
                statement.bindLong(3, entity.duration.toLong())
                statement.bindLong(4, entity.distance.toLong())
                statement.bindLong(5, entity.ppm.toLong())
                statement.bindLong(6, entity.initTime)
                statement.bindLong(7, entity.finishedTime)
            }
        }
        this.__insertAdapterOfRunningGoalEntity_1 = object : EntityInsertionAdapter<RunningGoalEntity>(__db) {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `running_goals` (`id`,`runningId`,`duration`,`distance`,`ppm`,`initialTime`,`finishedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: RunningGoalEntity) {
                statement.bindLong(1, entity.entityId)
                statement.bindLong(2, entity.sportEntityId)
                statement.bindLong(3, entity.duration.toLong())
                statement.bindLong(4, entity.distance.toLong())
                statement.bindLong(5, entity.ppm.toLong())
                statement.bindLong(6, entity.initTime)
                statement.bindLong(7, entity.finishedTime)
            }
        }
        // insertRunningGoal uses this adapter. Its ABORT conflict mode makes a row that clashes
        // with an existing key fail with an exception, instead of replacing the row or skipping it
        // quietly.
        this.__insertAdapterOfRunningGoalEntity_2 = object : EntityInsertionAdapter<RunningGoalEntity>(__db) {
            // nullif turns a bound id of 0 into NULL, so an entity built with entityId 0 is
            // inserted without an explicit key and the database assigns one.
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `running_goals` (`id`,`runningId`,`duration`,`distance`,`ppm`,`initialTime`,`finishedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            // The bind positions match the column order in the query. The Int fields duration,
            // distance and ppm are widened with toLong because bindLong accepts only Long.
            override fun bind(statement: SupportSQLiteStatement, entity: RunningGoalEntity) {
                statement.bindLong(1, entity.entityId)
                statement.bindLong(2, entity.sportEntityId)
                statement.bindLong(3, entity.duration.toLong())
                statement.bindLong(4, entity.distance.toLong())
                statement.bindLong(5, entity.ppm.toLong())
                statement.bindLong(6, entity.initTime)
                statement.bindLong(7, entity.finishedTime)
            }
        }
        this.__deleteAdapterOfRunningGoalEntity = object : EntityDeletionOrUpdateAdapter<RunningGoalEntity>(__db) {
            override fun createQuery(): String = "DELETE FROM `running_goals` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: RunningGoalEntity) {
            }
        }
        this.__preparedStmtOfDeleteByRunningId = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String =
                "DELETE FROM running_goals WHERE runningId IS ?"
        }
    }

    override fun insertRunningGoal(goal: RunningGoalEntity) {
        // Room throws here if the call is made inside a suspending coroutine transaction, because
        // this blocking insert must not run in that context.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the transaction back, so a failed insert leaves no partial
            // change.
            __insertAdapterOfRunningGoalEntity_2.insert(goal)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getRunningGoalList(): ArrayList<RunningGoalEntity> {
        // IS matches the same way = does for the non-null value bound below. ORDER BY distance
        // returns the rows in ascending distance, so distances 5000 and 1000 come back as 1000 and
        // then 5000.
        val _sql: String = "SELECT * FROM running_goals WHERE runningId IS ? ORDER BY distance"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // This query has no caller-supplied argument; the single placeholder is always filled with
        // this constant.
        _statement.bindLong(_argIndex, -999999L)
        __db.assertNotSuspendingTransaction()
        // The query runs synchronously on the calling thread, so this method must not be called on
        // the main thread unless the database allows main-thread queries.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // getColumnIndexOrThrow fails with an exception if the table no longer has a column,
            // so a schema change is caught here rather than producing wrong values later.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfRunningId: Int = getColumnIndexOrThrow(_cursor, "runningId")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
            val _cursorIndexOfPpm: Int = getColumnIndexOrThrow(_cursor, "ppm")
            val _cursorIndexOfInitialTime: Int = getColumnIndexOrThrow(_cursor, "initialTime")
            val _cursorIndexOfFinishedTime: Int = getColumnIndexOrThrow(_cursor, "finishedTime")
            // The list is pre-sized from the row count. An empty table produces an empty list, not
            // null.
            val _result: ArrayList<RunningGoalEntity> = ArrayList<RunningGoalEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: RunningGoalEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpRunningId: Long
                _tmpRunningId = _cursor.getLong(_cursorIndexOfRunningId)
                val _tmpDuration: Int
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
                val _tmpDistance: Int
                _tmpDistance = _cursor.getInt(_cursorIndexOfDistance)
                val _tmpPpm: Int
                _tmpPpm = _cursor.getInt(_cursorIndexOfPpm)
                val _tmpInitialTime: Long
                _tmpInitialTime = _cursor.getLong(_cursorIndexOfInitialTime)
                val _tmpFinishedTime: Long
                _tmpFinishedTime = _cursor.getLong(_cursorIndexOfFinishedTime)
                // The arguments are passed by position and must follow the constructor's parameter
                // order: id, runningId, duration, distance, ppm, initialTime, finishedTime.
                _item = RunningGoalEntity(_tmpId,_tmpRunningId,_tmpDuration,_tmpDistance,_tmpPpm,_tmpInitialTime,_tmpFinishedTime)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closing the cursor and releasing the pooled statement in finally frees both even
            // when reading a column throws. The statement must not be used after release.
            _cursor.close()
            _statement.release()
        }
    }

    override fun getRunningGoalsFlow(): Flow<List<RunningGoalEntity>> {
        val _sql: String = "SELECT * FROM running_goals WHERE runningId IS ? ORDER BY distance"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, -999999L)
        // Room watches the table named in the array and runs RunningGoalListQuery again after each
        // change to it. The acquired statement is passed on here instead of being released, so
        // RunningGoalListQuery now controls when it is released.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("running_goals"),
                RunningGoalListQuery(this,_statement))
    }
}
