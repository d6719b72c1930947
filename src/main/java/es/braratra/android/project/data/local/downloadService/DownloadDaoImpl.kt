/*
 * Room DAO for the ClassDownloaded table. Writes go through write, which runs the given adapter
 * call inside its own transaction. Reads and observing flows all build DownloadEntity rows with
 * readAll. readAll releases the query it is given, so each call passes a freshly acquired one.
 * Insert and update share bindAll, which must keep its indexes in the column order of both SQL
 * statements.
 */
package es.braratra.android.project.data.local.downloadService

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room implementation of [DownloadDao], in the form of the generated DAOs beside it. */
class DownloadDaoImpl(private val database: RoomDatabase) : DownloadDao() {

    /**
     * INSERT OR REPLACE means inserting an id that already exists overwrites that row instead of
     * failing.
     */
    private val insertAdapter = object : EntityInsertionAdapter<DownloadEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ClassDownloaded` (`id`,`sportId`,`disciplineName`,`disciplineId`,`title`,`featured`,`level`,`intensity`,`trainer`,`duration`,`videoMp4Url`,`pathImage`,`downloadProgress`,`mainLanguage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) = bindAll(statement, entity)
    }

    /**
     * UPDATE OR ABORT rewrites all 14 columns of the row whose id matches. On a constraint
     * conflict it aborts the statement, and write then rolls back.
     */
    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<DownloadEntity>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `ClassDownloaded` SET `id` = ?,`sportId` = ?,`disciplineName` = ?,`disciplineId` = ?,`title` = ?,`featured` = ?,`level` = ?,`intensity` = ?,`trainer` = ?,`duration` = ?,`videoMp4Url` = ?,`pathImage` = ?,`downloadProgress` = ?,`mainLanguage` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) {
            bindAll(statement, entity)
            // Index 15 is the WHERE placeholder, after the 14 SET values, so the row is found by
            // the entity's own id.
            statement.bindString(15, entity.id)
        }
    }

    /**
     * The row is deleted by id alone; the other fields of the entity are ignored.
     */
    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<DownloadEntity>(database) {
        override fun createQuery(): String = "DELETE FROM `ClassDownloaded` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) {
            statement.bindString(1, entity.id)
        }
    }

    /**
     * The compiled statement is shared between calls, so each acquire must be matched by a
     * release.
     */
    private val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM ClassDownloaded"
    }

    /**
     * Each write runs in its own transaction, so two calls are never combined into a single
     * commit.
     */
    override suspend fun insert(download: DownloadEntity) = write { insertAdapter.insert(download) }

    override suspend fun update(download: DownloadEntity) = write { updateAdapter.handle(download) }

    override suspend fun delete(download: DownloadEntity) = write { deleteAdapter.handle(download) }

    override suspend fun deleteAll() = write {
        // Releasing in finally returns the shared statement even when the delete throws; otherwise
        // later calls could not reuse it.
        val statement = deleteAllStatement.acquire()
        try {
            statement.executeUpdateDelete()
        } finally {
            deleteAllStatement.release(statement)
        }
    }

    /**
     * The read runs without a transaction and without a cancellation signal, on the executor
     * CoroutinesRoom picks.
     */
    override suspend fun getAll(): List<DownloadEntity> =
        CoroutinesRoom.execute(database, false, null, Callable { readAll(RoomSQLiteQuery.acquire(SELECT_ALL, 0)) })

    /**
     * getById takes the first matching row and returns null when no row has that id.
     */
    override suspend fun getById(id: String): DownloadEntity? =
        CoroutinesRoom.execute(database, false, null, Callable { readAll(byId(id)).firstOrNull() })

    /**
     * The flow watches the ClassDownloaded table and runs the query again after each change to it,
     * emitting the full list each time.
     */
    override fun observeAll(): Flow<List<DownloadEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("ClassDownloaded"), Callable {
            // A new query is acquired on each run, because readAll releases the one it was given.
            readAll(RoomSQLiteQuery.acquire(SELECT_ALL, 0))
        })

    /**
     * Unlike the notification DAO, this flow emits null while no row has the id, and emits a row
     * again once it appears.
     */
    override fun observeById(id: String): Flow<DownloadEntity?> =
        CoroutinesRoom.createFlow(database, false, arrayOf("ClassDownloaded"), Callable { readAll(byId(id)).firstOrNull() })

    /**
     * If block throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * transaction back; only a block that completes is committed.
     */
    private suspend fun write(block: () -> Unit) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                block()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * The id is bound to the single placeholder before the query is handed to readAll.
     */
    private fun byId(id: String): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM ClassDownloaded WHERE id = ?", 1).apply { bindString(1, id) }

    /**
     * Indexes 1 to 14 follow the column list shared by the INSERT and the UPDATE. Reordering them
     * would write values into the wrong columns.
     */
    private fun bindAll(statement: SupportSQLiteStatement, entity: DownloadEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.sportId)
        statement.bindString(3, entity.disciplineName)
        // A null disciplineId is stored as SQL NULL, and readAll turns it back into null.
        entity.disciplineId?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        statement.bindString(5, entity.title)
        // The Boolean is stored as 1 or 0, and readAll reads any non-zero value as true.
        statement.bindLong(6, if (entity.featured) 1L else 0L)
        statement.bindString(7, entity.level)
        statement.bindString(8, entity.intensity)
        statement.bindString(9, entity.trainer)
        // A null duration is bound as NULL; any other value is widened to Long.
        entity.duration?.let { statement.bindLong(10, it.toLong()) } ?: statement.bindNull(10)
        statement.bindString(11, entity.videoMp4Url)
        statement.bindString(12, entity.pathImage)
        statement.bindLong(13, entity.downloadProgress.toLong())
        statement.bindString(14, entity.mainLanguage)
    }

    /**
     * Every column is found by name with getColumnIndexOrThrow, so a missing column throws instead
     * of returning a wrong value.
     */
    private fun readAll(statement: RoomSQLiteQuery): List<DownloadEntity> {
        val cursor: Cursor = query(database, statement, false, null)
        try {
            // The list is sized from the cursor's row count before any row is read.
            val result = ArrayList<DownloadEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    DownloadEntity(
                        cursor.getString(getColumnIndexOrThrow(cursor, "id")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "sportId")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "disciplineName")),
                        getColumnIndexOrThrow(cursor, "disciplineId").let { if (cursor.isNull(it)) null else cursor.getString(it) },
                        cursor.getString(getColumnIndexOrThrow(cursor, "title")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "featured")) != 0,
                        cursor.getString(getColumnIndexOrThrow(cursor, "level")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "intensity")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "trainer")),
                        getColumnIndexOrThrow(cursor, "duration").let { if (cursor.isNull(it)) null else cursor.getInt(it) },
                        cursor.getString(getColumnIndexOrThrow(cursor, "videoMp4Url")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "pathImage")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "downloadProgress")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "mainLanguage")),
                    )
                )
            }
            return result
        } finally {
            // Both the cursor and the query are released even on failure, which is why callers
            // never reuse a query after passing it in.
            cursor.close()
            statement.release()
        }
    }

    /**
     * The query text is shared by getAll and observeAll.
     */
    private companion object {
        const val SELECT_ALL = "SELECT * FROM ClassDownloaded"
    }
}
