package es.braratra.android.project.commonfeatures.usecases

import downloads.ClassDownloadRepository
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import kotlinx.coroutines.flow.Flow

interface ObservableClassDownloadUseCase {
    /** The download record of [classId] as it changes; null while the class is not downloaded. */
    fun getDownload(classId: String): Flow<ClassDownloadedBo?>
}

class ObservableClassDownloadUseCaseImpl(
    private val repository: ClassDownloadRepository
) : ObservableClassDownloadUseCase {
    override fun getDownload(classId: String): Flow<ClassDownloadedBo?> = repository.observeClassDownload(classId)
}
