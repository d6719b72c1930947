package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.classDetails.VideosAvailableBo
import es.braratra.android.project.data.repository.util.Resource

/** Which of the given downloaded classes are still offered. */
interface GetVideosAvailableUseCase {
    suspend fun execute(classIds: List<String>): Resource<VideosAvailableBo>
}
