/*
 * Room DAO for the heart_rate table with blocking methods. Each method first asserts that it is
 * not running inside a suspending transaction. Inserts run in explicit transactions through a
 * single insertion adapter. Reads pass a freshly acquired query to read, which turns rows into
 * HeartRateDbo and releases the query.
 */
package es.braratra.android.project.data.local.heartRate

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.heartrate.HeartRateDbo

/**
 * Room implementation of [AuxiliaryDao], written in the form of the generated DAOs beside it.
 */
class AuxiliaryDaoImpl(private val database: RoomDatabase) : AuxiliaryDao() {

    /**
     * nullif writes an id of 0 as NULL rather than 0. INSERT OR REPLACE overwrites any row that
     * has the same id.
     */
    private val insertAdapter = object : EntityInsertionAdapter<HeartRateDbo>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `heart_rate` (`id`,`trainingId`,`rate`,`timeInMillis`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: HeartRateDbo) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.trainingId)
            statement.bindLong(3, entity.rate)
            // The entity's timestamp field goes into the timeInMillis column.
            statement.bindLong(4, entity.timestamp)
        }
    }

    override fun insertHeartRate(heartRate: HeartRateDbo): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The new row's id is taken before the commit and returned only once the transaction
            // has been marked successful.
            val id = insertAdapter.insertAndReturnId(heartRate)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The whole list is inserted in one transaction, so if any insert fails none of the readings
     * are kept.
     */
    override fun insertHeartRates(heartRates: List<HeartRateDbo>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(heartRates)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** The readings of the training being recorded (id -999999), as the service's other queries. */
    override fun getHeartRates(): List<HeartRateDbo> =
        read(RoomSQLiteQuery.acquire("SELECT * FROM heart_rate WHERE trainingId = ? ORDER BY id", 1).apply { bindLong(1, -999999L) })

    /**
     * BETWEEN includes both ends: with 1000 and 2000, readings at exactly 1000 or 2000 are
     * returned. If startTime is greater than endTime, the result is empty.
     */
    override fun getHeartRatesBetween(startTime: Long, endTime: Long): List<HeartRateDbo> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM heart_rate WHERE timeInMillis BETWEEN ? AND ? ORDER BY timeInMillis", 2
        )
        statement.bindLong(1, startTime)
        statement.bindLong(2, endTime)
        return read(statement)
    }

    private fun read(statement: RoomSQLiteQuery): List<HeartRateDbo> {
        // The same assertion as the inserts, so a blocking read cannot run inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            val result = ArrayList<HeartRateDbo>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    HeartRateDbo(
                        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("trainingId")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("rate")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("timeInMillis")),
                    )
                )
            }
            return result
        } finally {
            // The cursor and the query are both released in finally, so each query must be passed
            // to read only once.
            cursor.close()
            statement.release()
        }
    }
}
