package es.braratra.android.project.data.local.notifications

import kotlinx.coroutines.flow.Flow

/** The NotificationMessages table: the inbox messages kept on the device, newest first. */
abstract class NotificationDao {
    abstract suspend fun insertAll(messages: List<NotificationEntity>)
    abstract fun observeAll(): Flow<List<NotificationEntity>>
    abstract fun observeById(id: String): Flow<NotificationEntity>
}
