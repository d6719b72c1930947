package es.braratra.android.project.data.session.appsession

import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.notifications.NotificationsLocalDataSource
import es.braratra.android.project.data.model.notifications.MessageCenterBo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the app keeps on the device for the user's session: its database and the inbox messages. */
class AppSessionDataSourceImpl(
    val appRoomDatabase: AppRoomDatabase,
    val notificationsLocalDataSource: NotificationsLocalDataSource = NotificationsLocalDataSource(appRoomDatabase.notificationDao()),
) {

    /** Empties the device's data of the user (on log-out). */
    suspend fun clearUserSession() = withContext(Dispatchers.IO) { clearUserSessionData() }

    /** Keeps the inbox messages the Message Center just received. */
    suspend fun onNewMessagesReceived(messages: List<MessageCenterBo>) = onNewMessagesReceivedTask(messages)
}
