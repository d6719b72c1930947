package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.data.model.video.TrainingVideoBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.datawear.WearDataSourceImpl
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import session.SessionDataSource

/**
 * The video's state as a data item on /wear_path_training_video_changed, in the form the watch
 * reads (a data map of type "video" under wear_key_video).
 */
class SendDataToWearUseCaseImpl(private val context: Context) : SendDataToWearUseCase {
    override suspend fun invoke(video: TrainingVideoBo) {
        val request = PutDataMapRequest.create("/wear_path_training_video_changed").apply {
            dataMap.putString("wear_message_type", "video")
            dataMap.putDataMap("wear_key_video", DataMap().apply {
                putBoolean("isPlaying", video.isPlaying)
                putInt("videoPercentage", video.currentPercentage)
                putBoolean("isFinished", video.isFinished)
            })
        }.asPutDataRequest().setUrgent()
        Wearable.getDataClient(context).putDataItem(request).await()
    }
}

/**
 * Sends the watch a start request (/start_training, a Java-serialized StartTrainingBo with the
 * session's countdown choice) for the class; once sent, the phone's wear session is active and the
 * player reports its state to the watch.
 */
internal class StartTrainingVideoUseCaseImpl(
    private val wearDataSource: WearDataSourceImpl,
    private val sessionDataSource: SessionDataSource,
) : StartTrainingVideoUseCase {
    override fun invoke(
        sportId: String,
        videoId: String,
        disciplineName: String,
        trainerName: String,
        imageUrl: String,
        duration: Int,
    ): Flow<Resource<Boolean>> = flow {
        val start = StartTrainingBo(
            SportActivityTypes.fromCode(sportId), sessionDataSource.isSpotifyEnabled(), false,
            sessionDataSource.isCountDownEnabled(), sessionDataSource.getCountDownType().code,
            videoId, trainerName, disciplineName, imageUrl, duration,
        )
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(start) } }.toByteArray()
        val sent = wearDataSource.sendMessage("/start_training", bytes)
        sessionDataSource.setWearSessionActive(sent)
        emit(Resource.Success(sent))
    }
}
