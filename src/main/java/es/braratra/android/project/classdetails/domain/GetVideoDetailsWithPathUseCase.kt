/*
 * Declares a suspend call that gives a class's video details as a Flow of Resources whose video
 * may be null.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetVideoDetailsWithPathUseCase {
	suspend operator fun invoke(classId: String): Flow<Resource<VideoBo?>>
}
