/*
 * Reads downloaded classes from DownloadDao and maps rows to ClassDownloadedBo. One-off lookups go
 * through a LocalResponse. The two observers wrap the dao's streams in AllDownloadsFlow and
 * ObservableClassDownloadFlow.
 */
package es.braratra.android.project.data.repository.filedownload

import es.braratra.android.project.data.local.downloadService.ClassDownloadedMapper
import downloads.ClassDownloadRepository
import es.braratra.android.project.data.local.downloadService.AllDownloadsFlow
import es.braratra.android.project.data.local.downloadService.DownloadDao
import es.braratra.android.project.data.local.downloadService.ObservableClassDownloadFlow
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.repository.util.LocalResponse
import es.braratra.android.project.data.repository.util.LocalResponseSource
import kotlinx.coroutines.flow.Flow

/** The downloaded classes, read from the ClassDownloaded table. */
class ClassDownloadRepositoryImpl(private val dao: DownloadDao) : ClassDownloadRepository {

    override fun getClassDownload(classId: String): LocalResponseSource<ClassDownloadedBo?> =
        object : LocalResponse<ClassDownloadedBo?>() {
            // A missing row gives null without calling the mapper; any other row is converted by
            // ClassDownloadedMapper.toBo.
            override suspend fun loadLocal(): ClassDownloadedBo? = dao.getById(classId)?.let { ClassDownloadedMapper.toBo(it) }
        }.response

    /**
     * Each call builds a new flow around a fresh dao.observeAll().
     */
    override fun getAllDownloads(): Flow<List<ClassDownloadedBo>> = AllDownloadsFlow(dao.observeAll())

    /**
     * Emits ClassDownloadedBo? so collectors can see that the class is absent.
     */
    override fun observeClassDownload(classId: String): Flow<ClassDownloadedBo?> = ObservableClassDownloadFlow(dao.observeById(classId))
}
