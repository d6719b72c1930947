/*
 * Given a TrainingType, a video id and a context, it returns a flow of Resource results holding
 * the TrainingDetailVo for that video.
 */
package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetVideoDetailsUseCase {
	suspend operator fun invoke(type: TrainingType, videoId: String, context: Context): Flow<Resource<TrainingDetailVo>>
}
