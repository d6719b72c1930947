package es.braratra.android.project.notifications.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import session.SessionDataSource
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.data.model.notifications.MessageCenterBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import kotlinx.coroutines.launch
import navigation.ChallengeTarget
import usecase.GetNotificationListUseCase
import usecase.PutNotificationAsReadUseCase
import flashtrain.FlashTrainActions

class NotificationsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getNotificationListUseCase: GetNotificationListUseCase,
    private val putNotificationAsReadUseCase: PutNotificationAsReadUseCase,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel(), FlashTrainActions {

    override val messageLiveData: MutableLiveData<String> = MutableLiveData()
    val notifications = CoroutineLiveData<List<MessageCenterBo>>(dispatchers)

    /**
     * Delegates FlashTrainActions navigation to the BaseViewModel navigate.
     */
    override fun navigateTo(target: ChallengeTarget, clearBackStack: Boolean) {
        navigate(target, clearBackStack)
    }

    fun putNotificationAsRead(notificationKey: String) {
        // The list is not re-requested here. Any change to the read state reaches notifications
        // only through the flow already being collected.
        viewModelScope.launch(dispatchers.default) {
            putNotificationAsReadUseCase.execute(notificationKey)
        }
    }

    /**
     * There is no guard, so every call launches another coroutine and emits another source.
     */
    fun requestNotificationList() {
        viewModelScope.launch(dispatchers.default) {
            // Collection uses the launched coroutine's context, so it ends when viewModelScope is
            // cancelled.
            notifications.emitSource(getNotificationListUseCase.execute().asLiveData(coroutineContext))
        }
    }

}
