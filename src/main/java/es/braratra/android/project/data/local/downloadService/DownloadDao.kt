/*
 * Access to the ClassDownloaded table. It offers suspend reads and writes, and flows that emit the
 * whole table or one row by id again after each change.
 */
package es.braratra.android.project.data.local.downloadService

import kotlinx.coroutines.flow.Flow

/** The ClassDownloaded table: the classes downloaded for offline playback and their progress. */
abstract class DownloadDao {
    abstract suspend fun insert(download: DownloadEntity)
    abstract suspend fun update(download: DownloadEntity)
    abstract suspend fun delete(download: DownloadEntity)
    abstract suspend fun deleteAll()
    abstract suspend fun getAll(): List<DownloadEntity>
    abstract suspend fun getById(id: String): DownloadEntity?
    abstract fun observeAll(): Flow<List<DownloadEntity>>
    abstract fun observeById(id: String): Flow<DownloadEntity?>
}
