package es.braratra.android.project.data.local.runningGoal

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.e_2
import androidx.room.f_2
import androidx.room.t_2
import kotlinx.coroutines.flow.m_2
import runninggoal.RunningGoalEntity

class RunningGoalDaoImpl(private val __db: RoomDatabase) : RunningGoalDao() {
    private val __insertAdapterOfRunningGoalEntity: f_2<RunningGoalEntity>

    private val __insertAdapterOfRunningGoalEntity_1: f_2<RunningGoalEntity>

    private val __insertAdapterOfRunningGoalEntity_2: f_2<RunningGoalEntity>

    private val __deleteAdapterOfRunningGoalEntity: e_2<RunningGoalEntity>

    private val __preparedStmtOfDeleteByRunningId: SharedSQLiteStatement

    init {
        // The three insert adapters differ only in the conflict clause: REPLACE overwrites a
        // clashing row, IGNORE skips it, ABORT fails the statement.
        this.__insertAdapterOfRunningGoalEntity = object : f_2<RunningGoalEntity>(__db) {
            override fun b(): String =
                "INSERT OR REPLACE INTO `running_goals` (`id`,`runningId`,`duration`,`distance`,`ppm`,`initialTime`,`finishedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            // Indexes 1 to 7 follow the column list in the SQL above; reordering one without the
            // other puts values in the wrong columns.
            override fun d(statement: k3.f_2, entity: RunningGoalEntity) {
                statement.W(entity.id, 1)
                statement.W(entity.runningId, 2)
                // The Int fields are widened to Long for binding, so no value is truncated.
                statement.W(entity.duration.toLong(), 3)
                statement.W(entity.distance.toLong(), 4)
                statement.W(entity.ppm.toLong(), 5)
                statement.W(entity.initialTime, 6)
                statement.W(entity.finishedTime, 7)
            }
        }
        this.__insertAdapterOfRunningGoalEntity_1 = object : f_2<RunningGoalEntity>(__db) {
            override fun b(): String =
                "INSERT OR IGNORE INTO `running_goals` (`id`,`runningId`,`duration`,`distance`,`ppm`,`initialTime`,`finishedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            override fun d(statement: k3.f_2, entity: RunningGoalEntity) {
                statement.W(entity.id, 1)
                statement.W(entity.runningId, 2)
                statement.W(entity.duration.toLong(), 3)
                statement.W(entity.distance.toLong(), 4)
                statement.W(entity.ppm.toLong(), 5)
                statement.W(entity.initialTime, 6)
                statement.W(entity.finishedTime, 7)
            }
        }
        this.__insertAdapterOfRunningGoalEntity_2 = object : f_2<RunningGoalEntity>(__db) {
            override fun b(): String =
                "INSERT OR ABORT INTO `running_goals` (`id`,`runningId`,`duration`,`distance`,`ppm`,`initialTime`,`finishedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            override fun d(statement: k3.f_2, entity: RunningGoalEntity) {
                statement.W(entity.id, 1)
                statement.W(entity.runningId, 2)
                statement.W(entity.duration.toLong(), 3)
                statement.W(entity.distance.toLong(), 4)
                statement.W(entity.ppm.toLong(), 5)
                statement.W(entity.initialTime, 6)
                statement.W(entity.finishedTime, 7)
            }
        }
        this.__deleteAdapterOfRunningGoalEntity = object : e_2<RunningGoalEntity>(__db) {
            override fun b(): String = "DELETE FROM `running_goals` WHERE `id` = ?"

            override fun d(statement: k3.f_2, entity: RunningGoalEntity) {
            }
        }
        this.__preparedStmtOfDeleteByRunningId = object : SharedSQLiteStatement(__db) {
            override fun b(): String =
                "DELETE FROM running_goals WHERE runningId IS ?"
        }
    }

    /**
     * Uses the ABORT adapter, so inserting a goal whose id already exists fails with a constraint
     * error instead of replacing the row.
     */
    override fun insertRunningGoal(goal: RunningGoalEntity) {
        __db.b()
        __db.c()
        try {
            __insertAdapterOfRunningGoalEntity_2.e(goal)
            // Reached only when the insert did not throw; the finally step runs in both cases.
            __db.o()
        } finally {
            __db.k()
        }
    }

    override fun getRunningGoalList(): ArrayList<RunningGoalEntity> {
        // Returns only rows whose runningId is -999999, sorted by distance ascending.
        val _sql: String = "SELECT * FROM running_goals WHERE runningId IS ? ORDER BY distance"
        val _statement: t_2 = t_2.c(1, _sql)
        var _argIndex: Int = 1
        _statement.W(-999999L, _argIndex)
        __db.b()
        val _cursor: Cursor = i3.b_2.b(__db, _statement, false)
        try {
            val _cursorIndexOfId: Int = i3.a_2.b(_cursor, "id")
            val _cursorIndexOfRunningId: Int = i3.a_2.b(_cursor, "runningId")
            val _cursorIndexOfDuration: Int = i3.a_2.b(_cursor, "duration")
            val _cursorIndexOfDistance: Int = i3.a_2.b(_cursor, "distance")
            val _cursorIndexOfPpm: Int = i3.a_2.b(_cursor, "ppm")
            val _cursorIndexOfInitialTime: Int = i3.a_2.b(_cursor, "initialTime")
            val _cursorIndexOfFinishedTime: Int = i3.a_2.b(_cursor, "finishedTime")
            // Sized to the row count up front; no rows gives an empty list.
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
                _item = RunningGoalEntity(_tmpId,_tmpRunningId,_tmpDuration,_tmpDistance,_tmpPpm,_tmpInitialTime,_tmpFinishedTime)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed even if reading a row throws.
            _cursor.close()
            _statement.d()
        }
    }

    override fun getRunningGoalsFlow(): m_2<List<RunningGoalEntity>> {
        // Same filter and order as getRunningGoalList, so both return the same rows.
        val _sql: String = "SELECT * FROM running_goals WHERE runningId IS ? ORDER BY distance"
        val _statement: t_2 = t_2.c(1, _sql)
        var _argIndex: Int = 1
        _statement.W(-999999L, _argIndex)
        return androidx.room.b_2.a(__db, arrayOf("running_goals"),
                RunningGoalListQuery(this,_statement))
    }
}
