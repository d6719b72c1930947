/*
 * Looks up a class's video details with path for the session's current user and collection, and
 * returns the repository result as a Flow.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import session.SessionDataSource
import kotlinx.coroutines.flow.Flow

class GetVideoDetailsWithPathUseCaseImpl(
    private val repository: ClassDetailsRepository,
    private val classDetailsParams: SessionDataSource,
) : GetVideoDetailsWithPathUseCase {

    override suspend fun invoke(classId: String): Flow<Resource<VideoBo?>> {
        // Unlike the pages use case, these values are passed on without converting them to
        // strings.
        val userId = classDetailsParams.getUserId()
        val collectionId = classDetailsParams.collectionId
        val result = repository.getVideoDetailsWithPath(
            userId,
            collectionId,
            classId
        )

        // Callers collect the flow to receive each Resource it emits.
        return result.asFlow()

    }
}
