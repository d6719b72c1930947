package es.braratra.android.project.classdetails.domain

import classdownload.ClassDownloadResult
import downloads.ClassDownloadRepository

class GetClassDownloadUseCaseImpl(
    private val repository: ClassDownloadRepository
) : GetClassDownloadUseCase {

    override suspend fun invoke(classId: String): ClassDownloadResult {
        val localResult = repository.getClassDownload(classId)
        // The local response is started asynchronously and awaited before reading its data
        val result = localResult
            .loadFromNetwork()
            .await()
            .data

        // The requested classId is returned with the local data, so callers can tell which class
        // the result belongs to.
        return ClassDownloadResult(classId, result)
    }

}
