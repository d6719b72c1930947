/*
 * Loads a single notification's detail and marks notifications as read, both on the default
 * dispatcher inside viewModelScope. requestNotificationDetail hands the use case's flow, converted
 * to LiveData, to notificationDetail through emitSource, and state maps each detail that arrives
 * there into a ViewDetail for the screen. Marking as read is separate and fire-and-forget: nothing
 * here waits for it or reports its result.
 */
package es.braratra.android.project.notifications.ui.viewmodel

import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.data.model.notifications.MessageCenterBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import usecase.GetNotificationDetailUseCase
import usecase.PutNotificationAsReadUseCase

class NotificationDetailViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getNotificationDetailUseCase: GetNotificationDetailUseCase,
    private val putNotificationAsReadUseCase: PutNotificationAsReadUseCase
) : BaseViewModel() {

    sealed class DetailState {
        data class ViewDetail(val detail: MessageCenterBo) : DetailState()
    }

    val notificationDetail = CoroutineLiveData<MessageCenterBo>(dispatchers)

    /**
     * The map wraps every detail in ViewDetail, so this flow never emits null despite its nullable
     * type.
     */
    val state: Flow<DetailState?> = notificationDetail.asFlow().map { DetailState.ViewDetail(it) }

    fun putNotificationAsRead(notificationKey: String) {
        viewModelScope.launch(dispatchers.default) {
            putNotificationAsReadUseCase.execute(notificationKey)
        }
    }

    fun requestNotificationDetail(notificationKey: String) {
        // An empty key starts no request, so notificationDetail and state keep whatever they last
        // held.
        if (notificationKey.isNotEmpty()) {
            viewModelScope.launch(dispatchers.default) {
                // asLiveData gets this coroutine's context, so collecting the use case's flow runs
                // on the default dispatcher and belongs to viewModelScope.
                notificationDetail.emitSource(getNotificationDetailUseCase.execute(notificationKey).asLiveData(coroutineContext))
            }
        }
    }
}
