/*
 * Loads class details for a training item from local storage as a flow. It emits Loading first,
 * then picks the repository query that matches the TrainingType, maps the result to a
 * TrainingDetailVo, and ends with either Success or a localized Error. The clock supplies the
 * start and end millis passed to every repository query.
 */
package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.model.trainingdetail.toClassDetailsVo
import es.braratra.android.project.data.model.util.Clock
import es.braratra.android.project.data.model.util.getEndMillis
import es.braratra.android.project.data.model.util.getStartMillis
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetVideoDetailsUseCaseImpl(
    private val classDetailsRepository: ClassDetailsRepository,
    private val clock: Clock
) : GetVideoDetailsUseCase {
    override suspend operator fun invoke(
        type: TrainingType,
        videoId: String,
        context: Context
    ): Flow<Resource<TrainingDetailVo>> = flow {
        // Both bounds are read once, before Loading is emitted, so whichever branch runs queries
        // the same time window.
        val startDate = clock.getStartMillis()
        val endDate = clock.getEndMillis()
        emit(Resource.Loading(null))
        // Video and HowTo share the video query. RunningChallenge and Unknown have no details
        // source, so they yield null and take the error path.
        val classDetails = when (type) {
            is TrainingType.Video, TrainingType.HowTo -> {
                val result =
                    classDetailsRepository.getVideoDetails(startDate, endDate, videoId).loadFromLocal()
                // A missing local entry leaves data null, which also ends in the Error emission
                // below rather than Success.
                result.data?.toClassDetailsVo()
            }
            is TrainingType.Workout -> {
                val result =
                    classDetailsRepository.getWorkoutDetails(startDate, endDate, videoId).loadFromLocal()
                result.data?.toClassDetailsVo()
            }
            is TrainingType.Challenge -> {
                val result =
                    classDetailsRepository.getChallengeDetails(startDate, endDate, videoId).loadFromLocal()
                result.data?.toClassDetailsVo()
            }
            TrainingType.RunningChallenge,
            is TrainingType.Unknown -> null
        }
        if (classDetails != null) {
            emit(Resource.Success(classDetails))
        } else {
            // The message comes from the string resource through LocalizableManager using the
            // caller's context, and the Error carries no data.
            emit(
                Resource.Error(
                    AsyncError.CustomError(
                        LocalizableManager(context).getLocalizedString(
                            R.string.error_to_retrieve_class_details
                        ).toString()
                    ),
                    null
                )
            )
        }
    }
}
