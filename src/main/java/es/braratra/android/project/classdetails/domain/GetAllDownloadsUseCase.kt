/*
 * Exposes the repository's stream of every downloaded class through a use case that adds nothing
 * of its own.
 */
package es.braratra.android.project.classdetails.domain

import downloads.ClassDownloadRepository
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import kotlinx.coroutines.flow.Flow

interface GetAllDownloadsUseCase {
    operator fun invoke(): Flow<List<ClassDownloadedBo>>
}

class GetAllDownloadsUseCaseImpl(
    private val repository: ClassDownloadRepository
) : GetAllDownloadsUseCase {
    /**
     * Returns the repository's Flow unchanged; no filtering or mapping happens here.
     */
    override fun invoke(): Flow<List<ClassDownloadedBo>> = repository.getAllDownloads()
}
