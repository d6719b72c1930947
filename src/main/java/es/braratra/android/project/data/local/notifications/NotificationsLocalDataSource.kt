/*
 * Converts messages to rows on the way in, and wraps the DAO's observed rows in flows of
 * MessageCenterBo on the way out.
 */
package es.braratra.android.project.data.local.notifications

import es.braratra.android.project.data.model.notifications.MessageCenterBo
import kotlinx.coroutines.flow.Flow

/** The inbox messages kept in the app's database. */
class NotificationsLocalDataSource(private val dao: NotificationDao) {

    /**
     * Every message is converted first, and then the whole list goes to the DAO in one insertAll
     * call.
     */
    suspend fun insertMessages(messages: List<MessageCenterBo>) = dao.insertAll(messages.map { it.toEntity() })

    fun getMessages(): Flow<List<MessageCenterBo>> = NotificationListFlow(dao.observeAll())

    fun getMessage(id: String): Flow<MessageCenterBo> = NotificationDetailFlow(dao.observeById(id))
}
