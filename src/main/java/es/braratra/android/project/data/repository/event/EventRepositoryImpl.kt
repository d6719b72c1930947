/*
 * Adapts HistoryDataSource to EventRepository. Each method wraps one data-source call in an
 * anonymous RemoteResponse and returns its response source. No state is kept besides the data
 * source.
 */
package es.braratra.android.project.data.repository.event

import datasource.HistoryDataSource
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.model.history.HistoryItemBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import event.EventRepository

/** The user's events (booked classes), read from and removed on the server's history. */
class EventRepositoryImpl(private val dataSource: HistoryDataSource) : EventRepository {

    /**
     * A null from getHistoryEvent passes through as the value, hence the nullable EventBo? type
     * argument.
     */
    override fun getEvent(eventId: String): LocalResponseSource<EventBo?> = object : RemoteResponse<EventBo?>() {
        override suspend fun requestRemoteCall(): EventBo? = dataSource.getHistoryEvent(eventId)
    }.response

    /**
     * The Boolean is whatever deleteItem returns for the event id.
     */
    override fun deleteClassItem(eventId: String): LocalResponseSource<Boolean> = object : RemoteResponse<Boolean>() {
        override suspend fun requestRemoteCall(): Boolean = dataSource.deleteItem(eventId)
    }.response

    /**
     * Reads the whole history list in one call, with no paging.
     */
    override fun getHistoryItems(): LocalResponseSource<List<HistoryItemBo>> = object : RemoteResponse<List<HistoryItemBo>>() {
        override suspend fun requestRemoteCall(): List<HistoryItemBo> = dataSource.getHistoryItems()
    }.response
}
