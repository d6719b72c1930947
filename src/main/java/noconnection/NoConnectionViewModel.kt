package noconnection

import challenge.ChallengeTarget
import directions.MyActivityDirections
import es.braratra.android.project.common.ui.BaseViewModel

/** The no-connection screen's view model: its second button opens the downloaded videos. */
class NoConnectionViewModel : BaseViewModel() {

    /** Opens my videos (the downloads, which play offline); [target] is the default one here. */
    fun setChallengeTarget(target: ChallengeTarget, isMQA: Boolean) {
        navigationEvent.value = es.braratra.android.project.common.util.lifecycle.Event(MyActivityDirections(1))
    }
}
