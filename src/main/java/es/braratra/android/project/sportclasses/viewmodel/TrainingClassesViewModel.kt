/*
 * Holds the state of the training classes screen: it loads the class list and one class's detail
 * from use cases into coroutine-backed LiveData, keeps a selectable list of content items, and
 * rewrites the loaded classes when an event is joined or left or a video's playlists change.
 * Selection changes derive a new list from contentItems or from the last posted list and post it
 * wrapped in an Event. Attendance and playlist updates start from trainingClasses and replace only
 * the matching cards through nested copies. They publish the result to trainingClassesLiveData and
 * to the Compose uiState together. Until getTrainersList has run, contentItems is empty, so
 * clearList posts an empty list.
 */
package es.braratra.android.project.sportclasses.viewmodel

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCase
import es.braratra.android.project.data.model.appconfig.TrainingClassesType
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.domain.GetTrainingUseCase
import es.braratra.android.project.sportclasses.vo.ContentItemVo

import session.SessionDataSource
import challenge.ChallengeTarget
import actions.FlashTrainActions
import uistate.TrainingClassesUiState

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Every background step runs in viewModelScope, so pending loads and updates stop when the view
 * model is cleared.
 */
class TrainingClassesViewModel(
    override val sessionDataSource: SessionDataSource,
    val getTrainingsUseCase: GetTrainingUseCase,
    val getVideoDetailsUseCase: GetVideoDetailsUseCase,
    val setEventAttendedUseCase: SetEventAttendedUseCase,
    val dispatchers: CoroutineDispatchers
) : BaseViewModel(), FlashTrainActions {

    /**
     * Filled by requestData with the training list flow, each resource wrapped in an Event.
     */
    val trainingClassesState = CoroutineLiveData<Event<Resource<List<TrainingClassBo>>>>(dispatchers)
    var selectedPosition: Int? = null
    var isDataLoaded: Boolean = false
    /**
     * Base list for attendance and playlist updates; each update publishes its new list and keeps it
     * here, so the next update starts from it.
     */
    var trainingClasses: List<TrainingClassBo>? = null
    /**
     * The class list the screen shows; sendTrainingClass, onEventAttended and updatePlaylist post
     * to it, and modules is derived from it.
     */
    val trainingClassesLiveData: MutableLiveData<List<TrainingClassBo>?> = MutableLiveData<List<TrainingClassBo>?>()
    /**
     * The latest selection list; each post wraps a whole new list, which selectedPrints and
     * onMultipleItemSelected read back with peekContent.
     */
    val contentItemsLiveData: MutableLiveData<Event<List<ContentItemVo>>> = MutableLiveData<Event<List<ContentItemVo>>>()
    /**
     * Filled by getClassDetail with the detail resource of one class, wrapped in an Event.
     */
    val trainingDetailState: CoroutineLiveData<Event<Resource<TrainingDetailVo>>> = CoroutineLiveData<Event<Resource<TrainingDetailVo>>>(dispatchers)
    /**
     * Holds the list given to getTrainersList; selection changes never write to it.
     */
    val contentItems: ArrayList<ContentItemVo> = arrayListOf()
    /** The full height of the selection list's bottom buttons, measured before they collapse. */
    var position: Int? = null
    /** Whether the selection list is shown again over a kept selection (its buttons stay open). */
    var isRefreshing: Boolean = false
    /** The items of the selection list that are selected now. */
    val selectedPrints: List<ContentItemVo>
        get() = contentItemsLiveData.value?.peekContent()?.filter { it.selected }.orEmpty()

    /**
     * Starts with both fields null; each class list update copies it and keeps its other fields.
     */
    private val _uiState: MutableState<TrainingClassesUiState> = mutableStateOf(TrainingClassesUiState(null, null))
    /**
     * The screen clears the error through it before retrying.
     */
    val uiState: MutableState<TrainingClassesUiState> get() = _uiState

    override val messageLiveData = MutableLiveData<String>()

    /**
     * isChecked is ignored: checking and unchecking a target both navigate to it.
     */
    override fun onTargetChanged(target: ChallengeTarget, isChecked: Boolean) {
        navigate(target)
    }

    /**
     * clearBackStack is ignored, so this call is the same as onTargetChanged.
     */
    override fun navigateTo(target: ChallengeTarget, clearBackStack: Boolean) {
        navigate(target)
    }

    /** The modules of the "for you" class (its tab), following the class list as it changes. */
    val modules: LiveData<List<TrainingClassModuleBo>> = trainingClassesLiveData.map { classes ->
        classes?.firstOrNull { TrainingClassesType.newInstance(it.id) is TrainingClassesType.ForYou }?.modules.orEmpty()
    }

    /** The answers to the event cards' join and leave buttons. */
    val notificationHandler = EventReminderHandler()

    /** The result of the last join or leave of an event (an error is shown to the user). */
    class EventReminderHandler {
        // Exposed read-only through stateLiveData, so only post writes it.
        private val state = MutableLiveData<Resource<EventSummaryBo>>()

        fun stateLiveData(): LiveData<Resource<EventSummaryBo>> = state

        // postValue lets callers post from any thread; if several results are posted before the
        // main thread runs, observers get only the last.
        fun post(result: Resource<EventSummaryBo>) = state.postValue(result)
    }

    fun clearList() {
        // Snapshot taken before the switch to io, so a later getTrainersList that clears and
        // refills contentItems cannot change the list being mapped.
        val items = contentItems.toList()
        viewModelScope.launch(dispatchers.io) {
            // Every item is deselected, e.g. [a selected, b not] posts [a not, b not]; selections
            // made through onMultipleItemSelected are dropped.
            val newList = items.map {
                ContentItemVo.copyWithSelected(
                    it,
                    false
                )
            }
            contentItemsLiveData.postValue(Event(newList))
        }

    }

    fun getClassDetail(context: Context, id: String, trainingType: TrainingType) {
        viewModelScope.launch(dispatchers.main) {
            // The session flag is set before the request starts, on the main dispatcher.
            sessionDataSource.setClassDetailRequested(true)
            // Each value the use case emits is wrapped in a new Event and fed into
            // trainingDetailState through a LiveData tied to this coroutine's context.
            getVideoDetailsUseCase(trainingType, id, context)
                .map { data -> Event(data) }
                .asLiveData(coroutineContext)
                .let { trainingDetailState.emitSource(it) }
        }
    }

    fun getTrainersList(trainers: List<ContentItemVo>) {
        // The base list that clearList and onMultipleItemSelected derive their lists from.
        contentItems.clear()
        contentItems.addAll(trainers)
        viewModelScope.launch {
            // Posted as a new Event, so it replaces any earlier selection state.
            contentItemsLiveData.postValue(Event(trainers))
        }
    }

    fun onEventAttended(eventId: String, attended: Boolean) {

        viewModelScope.launch(dispatchers.main) {
            // Suspends until the use case returns; the result goes to notificationHandler whether
            // it succeeded or failed, so the screen can show errors.
            val event = setEventAttendedUseCase(eventId, attended)
            notificationHandler.post(event)
            if (event is Resource.Success) {
                // The cards are rewritten only on success, on the io dispatcher.
                viewModelScope.launch(dispatchers.io) {
                    // If trainingClasses is still null nothing is published. Otherwise every card
                    // whose event id matches gets the new attended flag, e.g. event e1 shown in
                    // two modules flips in both, and non-matching cards are kept as they are.
                    trainingClasses?.map { trainingClass ->
                        trainingClass.copy(modules = trainingClass.modules.map { module ->
                            module.copy(contentCard = module.contentCard.map { cardItem ->
                                if (cardItem.eventSummaryBo.id == eventId) {
                                    cardItem.copy(
                                        eventSummaryBo = cardItem.eventSummaryBo.copy(
                                            attended = attended
                                        )
                                    )
                                } else {
                                    cardItem
                                }
                            })
                        })
                    }?.let { updatedClasses ->
                        trainingClasses = updatedClasses
                        // The LiveData and uiState both get the same updated list.
                        trainingClassesLiveData.postValue(updatedClasses)
                        _uiState.value = _uiState.value.copy(trainingClasses = updatedClasses)
                    }

                }
            }
        }

    }

    fun onMultipleItemSelected(item: ContentItemVo) {
        // Read here, on the calling thread, before the switch to io; before anything is posted,
        // contentItems is used.
        val items = contentItemsLiveData.value?.peekContent() ?: contentItems.toList()
        viewModelScope.launch(dispatchers.io) {
            // The result is derived from the last posted list (or contentItems), which this method never modifies.
            val newList = items.map { contentItem ->
                if (item.id == contentItem.id) {
                    ContentItemVo.copyWithSelected(
                        contentItem, item.selected
                    )
                } else {
                    contentItem
                }
            }
            contentItemsLiveData.postValue(Event(newList))
        }
    }

    /** A module's link: opened as a deep link of the app. */
    fun onUrlClicked(url: String) = navigate(Uri.parse(url))

    fun requestData() {
        viewModelScope.launch(dispatchers.main) {
            // The use case's flow becomes a LiveData in this coroutine's context and feeds
            // trainingClassesState; each call starts a new load.
            getTrainingsUseCase.getTrainings()
                .asLiveData(currentCoroutineContext())
                .let { trainingClassesState.emitSource(it) }
        }
    }

    fun sendTrainingClass(trainingClassList: List<TrainingClassBo>) {
        viewModelScope.launch {
            // The given list goes to the LiveData and to uiState unchanged.
            trainingClassesLiveData.postValue(trainingClassList)
            _uiState.value = _uiState.value.copy(trainingClasses = trainingClassList)
        }

    }

    fun updatePlaylist(videoId: String, playlistIds: ArrayList<String>) {
        viewModelScope.launch(dispatchers.io) {
            // Same pass as onEventAttended, but keyed on the card's video id: each matching card's
            // playlistIds is replaced by the given list, e.g. video v1 with [p1] and playlistIds
            // [p1, p2] ends with [p1, p2]. With a null trainingClasses nothing is published.
            trainingClasses?.map { trainingClass ->
                trainingClass.copy(modules = trainingClass.modules.map { module ->
                    module.copy(contentCard = module.contentCard.map { cardItem ->
                        if (cardItem.videoSummaryBo.id == videoId) {
                            cardItem.copy(
                                videoSummaryBo = cardItem.videoSummaryBo.copy(
                                    playlistIds = playlistIds
                                )
                            )
                        } else {
                            cardItem
                        }
                    })
                })
            }?.let { updatedClasses ->
                trainingClasses = updatedClasses
                trainingClassesLiveData.postValue(updatedClasses)
                _uiState.value = _uiState.value.copy(trainingClasses = updatedClasses)
            }
        }
    }

}
