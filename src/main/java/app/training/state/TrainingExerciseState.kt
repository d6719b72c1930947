/*
 * Immutable exercise state: optional video, sport track and wearable message, plus flags for
 * saving, deleting, vibration, navigation and handled video or message.
 */
package app.training.state

import app.video.TrainingVideo
import com.google.android.gms.wearable.MessageEvent
import es.braratra.android.project.data.model.sportTrack.SportTrackBo

/**
 * Only shouldNavigate defaults to true.
 */
data class TrainingExerciseState(
    val video: TrainingVideo? = null,
    val videoHandled: Boolean = false,
    val sportTrack: SportTrackBo? = null,
    val isTrainingDeleted: Boolean = false,
    val isTrainingSaved: Boolean = false,
    val message: MessageEvent? = null,
    val shouldVibrate: Boolean = false,
    val isMessageHandled: Boolean = false,
    val shouldNavigate: Boolean = true,
)
