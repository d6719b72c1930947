/*
 * Marks one video of a class unit as watched for the current session's user and company, passing
 * the session ids and the given ids to the class details repository.
 */
package es.braratra.android.project.commonfeatures.usecases

import session.SessionDataSource
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import es.braratra.android.project.data.repository.util.Resource

class SaveVideoAsWatchedUseCaseImpl(
    val classDetailsRepository: ClassDetailsRepository,
    val sessionDataSource: SessionDataSource,
) : SaveVideoAsWatchedUseCase {

    override suspend fun invoke(
        classId: String,
        unitId: String,
        videoId: String
    ): Resource<Boolean>? {
        val cifUtente = sessionDataSource.getUserId().toString()
        val cifEmpresa = sessionDataSource.getCompanyId().toString()

        // Only the local load is run, and its result is returned as is, which the signature allows
        // to be null.
        return classDetailsRepository.saveWatchedVideo(
            cifUtente,
            cifEmpresa,
            classId,
            unitId,
            videoId
        ).loadFromLocal()
    }
}
