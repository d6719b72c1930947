package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.video.TrainingVideoBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/** Puts the phone video's state (playing, watched share, finished) in the watch's data layer. */
interface SendDataToWearUseCase {
    suspend operator fun invoke(video: TrainingVideoBo)
}

/** Starts on the watch the training of the class the phone plays. */
interface StartTrainingVideoUseCase {
    operator fun invoke(
        sportId: String,
        videoId: String,
        disciplineName: String,
        trainerName: String,
        imageUrl: String,
        duration: Int,
    ): Flow<Resource<Boolean>>
}
