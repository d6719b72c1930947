/*
 * Backs the notification inbox: it loads the message list, marks messages read, deletes them and
 * routes a tapped message by its deep link. requestNotificationList sends the use case's flow into
 * notifications, and state turns each list into Success or EmptyVisibility. Reads and deletes are
 * fire-and-forget launches that never touch notifications directly, so the list changes only when
 * the list flow emits again. processDeeplink picks either in-app detail navigation or URI
 * navigation, then records the link in processDeeplinkAction. The FlashTrainActions navigation
 * hook forwards to navigate.
 */
package es.braratra.android.project.notifications.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import session.SessionDataSource
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.data.model.notifications.MessageCenterBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.notifications.ui.fragment.NotificationListFragmentDirections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import challenge.ChallengeTarget
import usecase.DeleteNotificationUseCase
import usecase.GetNotificationListUseCase
import usecase.PutNotificationAsReadUseCase
import actions.FlashTrainActions

class NotificationsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getNotificationListUseCase: GetNotificationListUseCase,
    private val putNotificationAsReadUseCase: PutNotificationAsReadUseCase,
    override val sessionDataSource: SessionDataSource,
    private val deleteNotificationUseCase: DeleteNotificationUseCase
) : BaseViewModel(), FlashTrainActions {

    /** Whether the inbox has messages to list. */
    enum class ListState { Success, EmptyVisibility }

    override val messageLiveData: MutableLiveData<String> = MutableLiveData()
    val notifications = CoroutineLiveData<List<MessageCenterBo>>(dispatchers)

    /**
     * An empty list gives EmptyVisibility and a list of three messages gives Success; the map
     * never yields null.
     */
    val state: Flow<ListState?> = notifications.asFlow().map { if (it.isEmpty()) ListState.EmptyVisibility else ListState.Success }

    /** The deep link of the last message opened. */
    val processDeeplinkAction = MutableLiveData<String?>()

    /**
     * clearBackStack is ignored, so every target goes through navigate the same way.
     */
    override fun navigateTo(target: ChallengeTarget, clearBackStack: Boolean) {
        navigate(target)
    }

    fun putNotificationAsRead(notificationKey: String) {
        viewModelScope.launch(dispatchers.default) {
            putNotificationAsReadUseCase.execute(notificationKey)
        }
    }

    fun deleteNotification(notificationKey: String) {
        viewModelScope.launch(dispatchers.default) {
            deleteNotificationUseCase.execute(notificationKey)
        }
    }

    fun requestNotificationList() {
        viewModelScope.launch(dispatchers.default) {
            // Each call passes a fresh LiveData to emitSource, running in this coroutine's context
            // on the default dispatcher.
            notifications.emitSource(getNotificationListUseCase.execute().asLiveData(coroutineContext))
        }
    }

    /** The part of the deep link after [prefix], e.g. "123?src=push" for "notificationDetail/123?src=push". */
    fun getNotificationKeyIdFromDeeplink(deeplink: String, prefix: String): String = deeplink.substringAfter(prefix)

    /**
     * Opens what the message links to: its own detail for "notificationDetail/ID", otherwise the
     * app's deep link.
     */
    fun processDeeplink(deeplink: String) {
        if (deeplink.contains(DETAIL_PREFIX)) {
            val id = getNotificationKeyIdFromDeeplink(deeplink, DETAIL_PREFIX).substringBefore("?")
            // The second navigation argument is always passed as an empty string.
            navigate(NotificationListFragmentDirections.actionNotificationListToDetail(id, ""))
        } else {
            navigate(android.net.Uri.parse(deeplink))
        }
        // This is set after either navigation branch, via value, so processDeeplink must be called
        // on the main thread.
        processDeeplinkAction.value = deeplink
    }

    companion object {
        /**
         * Shared by the contains check and the key extraction, so both branches agree on where the
         * id starts.
         */
        const val DETAIL_PREFIX = "notificationDetail/"
    }
}
