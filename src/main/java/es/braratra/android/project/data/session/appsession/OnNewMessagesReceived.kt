/*
 * Suspending extension that stores newly received message-center messages through the local
 * notifications data source.
 */
package es.braratra.android.project.data.session.appsession

import es.braratra.android.project.data.model.notifications.MessageCenterBo

suspend fun AppSessionDataSourceImpl.onNewMessagesReceivedTask(messages: List<MessageCenterBo>) {
    notificationsLocalDataSource.insertMessages(messages)
}
