package downloads

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import kotlinx.coroutines.flow.Flow

/** The classes downloaded for offline playback, kept in the app's database. */
interface ClassDownloadRepository {
    /** The download of [classId], or null data when the class is not downloaded. */
    fun getClassDownload(classId: String): LocalResponseSource<ClassDownloadedBo?>
    fun getAllDownloads(): Flow<List<ClassDownloadedBo>>
    fun observeClassDownload(classId: String): Flow<ClassDownloadedBo?>
}
