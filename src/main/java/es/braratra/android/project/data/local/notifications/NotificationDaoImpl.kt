/*
 * Room DAO for the NotificationMessages table. A transactional insert feeds two flows that rerun
 * their queries after each change to the table. All three paths go through read, which maps rows
 * to NotificationEntity and releases the query. Messages stay on the device until they are
 * replaced by a message with the same id.
 */
package es.braratra.android.project.data.local.notifications

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Room implementation of [NotificationDao], in the form of the generated DAOs beside it. */
class NotificationDaoImpl(private val database: RoomDatabase) : NotificationDao() {

    /**
     * INSERT OR REPLACE makes a message with an existing id overwrite the stored row, which
     * includes its read flag.
     */
    private val insertAdapter = object : EntityInsertionAdapter<NotificationEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `NotificationMessages` (`id`,`subject`,`message`,`iconUrl`,`messageCenterName`,`deeplinkUrl`,`richMessageHtml`,`richMessageUrl`,`sentTimestamp`,`expiryTimestamp`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.subject)
            statement.bindString(3, entity.message)
            statement.bindString(4, entity.iconUrl)
            statement.bindString(5, entity.messageCenterName)
            statement.bindString(6, entity.deeplinkUrl)
            statement.bindString(7, entity.richMessageHtml)
            statement.bindString(8, entity.richMessageUrl)
            statement.bindLong(9, entity.sentTimestamp)
            statement.bindLong(10, entity.expiryTimestamp)
            // read is stored as 1 or 0 and read back with a test for non-zero.
            statement.bindLong(11, if (entity.read) 1L else 0L)
        }
    }

    /**
     * The batch is inserted in one transaction: a failure rolls back the whole list, and observers
     * see a single change.
     */
    override suspend fun insertAll(messages: List<NotificationEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(messages)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Each change to the table reruns the query and emits every message, sorted with the highest
     * sentTimestamp first.
     */
    override fun observeAll(): Flow<List<NotificationEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("NotificationMessages"), Callable {
            read(RoomSQLiteQuery.acquire("SELECT * FROM NotificationMessages ORDER BY sentTimestamp DESC", 0))
        })

    /**
     * filterNotNull drops the runs that find no row, so the flow emits nothing until a message
     * with that id is stored.
     */
    override fun observeById(id: String): Flow<NotificationEntity> =
        CoroutinesRoom.createFlow(database, false, arrayOf("NotificationMessages"), Callable {
            read(RoomSQLiteQuery.acquire("SELECT * FROM NotificationMessages WHERE id = ?", 1).apply { bindString(1, id) })
                .firstOrNull()
        }).filterNotNull()

    private fun read(statement: RoomSQLiteQuery): List<NotificationEntity> {
        val cursor: Cursor = query(database, statement, false, null)
        try {
            // The list is sized from the cursor's row count before any row is read.
            val result = ArrayList<NotificationEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // These helpers look up each column by name on every row, and throw if a column is
                // missing.
                fun text(column: String) = cursor.getString(getColumnIndexOrThrow(cursor, column))
                fun number(column: String) = cursor.getLong(getColumnIndexOrThrow(cursor, column))
                result.add(
                    NotificationEntity(
                        text("id"), text("subject"), text("message"), text("iconUrl"), text("messageCenterName"),
                        text("deeplinkUrl"), text("richMessageHtml"), text("richMessageUrl"), number("sentTimestamp"),
                        number("expiryTimestamp"), number("read") != 0L
                    )
                )
            }
            return result
        } finally {
            // The cursor and the query are released even when mapping throws; each flow run
            // acquires a new query for this reason.
            cursor.close()
            statement.release()
        }
    }
}
