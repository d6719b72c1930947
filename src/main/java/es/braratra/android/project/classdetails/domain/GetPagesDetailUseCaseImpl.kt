/*
 * Fetches a class's pages detail for the session's current user and collection, and answers from
 * the local source only.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import session.SessionDataSource

class GetPagesDetailUseCaseImpl(
    private val repository: ClassDetailsRepository,
    private val classDetailsParams: SessionDataSource,
) : GetPagesDetailUseCase {

    override suspend fun invoke(classId: String): Resource<PageBo> {
        // Both session values are passed to the repository as strings.
        val userId = classDetailsParams.getUserId().toString()
        val collectionId = classDetailsParams.collectionId.toString()
        val localResult = repository.getPagesDetail(
            userId,
            collectionId,
            classId
        )
        // Only the local load is used here; no network load is started.
        return localResult.loadFromLocal()

    }

}
