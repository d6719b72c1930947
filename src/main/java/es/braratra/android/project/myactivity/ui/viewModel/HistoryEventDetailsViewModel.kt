/*
 * Backs an event-history detail screen. It streams one event into eventLiveData, records whether
 * the user attended an event and publishes that outcome in eventSummaryLiveData. Companion checks
 * decide whether an event has started or is live from the device clock. Work is launched on the IO
 * dispatcher, so results reach observers through postValue or through sources handed to the
 * CoroutineLiveData.
 */
package es.braratra.android.project.myactivity.ui.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ExoPlayer
import session.SessionDataSource
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.GetEventUseCase
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCase
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import challenge.ChallengeTarget
import media.MediaManager
import actions.FlashTrainActions
import java.util.Calendar
import kotlinx.coroutines.launch

class HistoryEventDetailsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getEventUseCase: GetEventUseCase,
    private val setEventAttendedUseCase: SetEventAttendedUseCase,
    private val mediaManager: MediaManager,
    override val sessionDataSource: SessionDataSource,
) : BaseViewModel(), FlashTrainActions {

    /** The player of the event's teaser, while the screen shows one. */
    var player: ExoPlayer? = null
    /**
     * Filled only by requestHistoryEventItem, which hands it the use case's stream as a source.
     */
    val eventLiveData = CoroutineLiveData<Event<Resource<EventBo?>>>(dispatchers)
    /**
     * Set by attendEventHistory: first Loading, then the use case's result.
     */
    val eventSummaryLiveData = MutableLiveData<Resource<EventSummaryBo>>()
    override val messageLiveData = MutableLiveData<String>()

    companion object {
        // Live means started and not yet past the end time, and the end is inclusive: an event
        // whose end equals the current millisecond still counts as live.
        fun isEventLive(it: EventBo, streamingEnable: Boolean): Boolean {
            val timeNow = Calendar.getInstance().time.time
            val endTime = it.endDateCalendar.time.time
            return isEventStarted(it, streamingEnable) && timeNow<= endTime
        }
        fun isEventStarted(it: EventBo, streamingEnable: Boolean) : Boolean{
            val timeNow = Calendar.getInstance().time.time
            val startTime = it.startDateCalendar.time.time
            // && binds tighter than ||, so a premiere counts as started once its start time passes
            // even when streaming is off. Any other event needs both its own streaming flag and
            // streamingEnable.
            return  (it.streaming && streamingEnable || it.eventType == "premiere") && (timeNow >= startTime)
        }
    }


    /**
     * The streaming flag is ignored here, and every target is passed straight to navigate.
     */
    override fun onItemAction(target: ChallengeTarget, streamingEnabled: Boolean) {
        navigate(target)
    }

    fun attendEventHistory(eventId: String, attended: Boolean) {
        // postValue rather than setValue is required because this coroutine runs off the main
        // thread.
        viewModelScope.launch(dispatchers.io) {
            eventSummaryLiveData.postValue(Resource.Loading(null))
            val result = setEventAttendedUseCase.invoke(eventId, attended)
            eventSummaryLiveData.postValue(result)
        }
    }

    fun requestHistoryEventItem(id: String){
        viewModelScope.launch(dispatchers.io) {
            // The use case's result is turned into LiveData within this coroutine's context and
            // handed to eventLiveData as its source.
            getEventUseCase.invoke(id).asLiveData(coroutineContext).let {
                eventLiveData.emitSource(it)
            }
        }
    }

}
