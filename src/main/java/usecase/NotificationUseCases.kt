/*
 * Exposes the push SDK's Message Center inbox as four use case interfaces: listing, one message,
 * mark as read and delete. Each implementation looks up PIOMessageCenterManager's instance for the
 * injected Context on every call. The two flow use cases are derived from the manager's messages
 * flow, so they emit again each time that flow emits a new list.
 */
package usecase

import android.content.Context
import com.evdenor.manager.PIOMessageCenterManager
import es.braratra.android.project.data.model.notifications.MessageCenterBo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/** The inbox: the Message Center's messages, newest first. */
interface GetNotificationListUseCase {
    fun execute(): Flow<List<MessageCenterBo>>
}

/** One inbox message, as long as the Message Center holds it. */
interface GetNotificationDetailUseCase {
    fun execute(notificationKey: String): Flow<MessageCenterBo>
}

/** Marks an inbox message as read. */
interface PutNotificationAsReadUseCase {
    suspend fun execute(notificationKey: String)
}

/** Removes a message from the inbox. */
interface DeleteNotificationUseCase {
    suspend fun execute(notificationKey: String)
}

class GetNotificationListUseCaseImpl @Inject constructor(private val context: Context) : GetNotificationListUseCase {
    /**
     * Sorts each emitted list by sentTimestamp, largest first. The sort is stable, so messages
     * with equal timestamps keep the manager's order.
     */
    override fun execute(): Flow<List<MessageCenterBo>> =
        PIOMessageCenterManager.getInstance(context).messages.map { list -> list.sortedByDescending { it.sentTimestamp } }
}

class GetNotificationDetailUseCaseImpl @Inject constructor(private val context: Context) : GetNotificationDetailUseCase {
    /**
     * Emits the first message whose id equals the key. mapNotNull drops lists that lack it instead
     * of emitting null, so once the message is gone the flow simply stops emitting.
     */
    override fun execute(notificationKey: String): Flow<MessageCenterBo> =
        PIOMessageCenterManager.getInstance(context).messages.mapNotNull { list -> list.firstOrNull { it.id == notificationKey } }
}

class PutNotificationAsReadUseCaseImpl @Inject constructor(private val context: Context) : PutNotificationAsReadUseCase {
    override suspend fun execute(notificationKey: String) = PIOMessageCenterManager.getInstance(context).markRead(notificationKey)
}

class DeleteNotificationUseCaseImpl @Inject constructor(private val context: Context) : DeleteNotificationUseCase {
    override suspend fun execute(notificationKey: String) = PIOMessageCenterManager.getInstance(context).remove(notificationKey)
}
