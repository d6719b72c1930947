/*
 * Immutable running-session state: sport track, music playback, wearable message and milestone,
 * all nullable, plus flags for saves, deletions and handled events.
 */
package app.training.state

import com.google.android.gms.wearable.MessageEvent
import app.music.PlaybackState
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo

/**
 * Every field has a default; shouldNavigate alone starts true.
 */
data class RunningState(
    val sportTrack: SportTrackBo? = null,
    val music: PlaybackState? = null,
    val isRunningSaved: Boolean = false,
    val isRunningDeleted: Boolean = false,
    val isMessageHandled: Boolean = false,
    val message: MessageEvent? = null,
    val shouldVibrate: Boolean = false,
    val shouldNavigate: Boolean = true,
    val milestone: RunningGoalBo? = null,
    val isMilestoneHandled: Boolean = false,
)
