/*
 * Reads and deletes a user's event history through HistoryApi, taking the user and customer ids
 * from the session on every call, so callers pass only event or item ids. Each public method calls
 * a private helper or the API inline, maps the DTOs with the mappers, and turns any
 * non-cancellation failure into a KoreException built by ErrorMapper.
 */
package es.braratra.android.project.data.remote.history

import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.model.history.HistoryItemBo
import es.braratra.android.project.data.remote.error.ErrorMapper
import datasource.HistoryDataSource
import session.SessionDataSource
import java.util.concurrent.CancellationException

class HistoryRemoteDataSourceImpl(
    private val api: HistoryApi,
    private val session: SessionDataSource
) : HistoryDataSource {

    /**
     * Passes the session ids unchanged; getHistoryWs turns them into the strings the API expects.
     */
    override suspend fun getHistory(): List<EventBo> {
        return getHistoryWs(session.getUserId(), session.customerId)
    }

    override suspend fun getHistoryEvent(id: String): EventBo {
        return getHistoryEventWs(session.getUserId().toString(), session.customerId.toString(), id)
    }

    /**
     * Both the API call and HistoryItemMapper.mapList run inside the try, so a mapping failure is
     * also reported as a KoreException.
     */
    override suspend fun getHistoryItems(): List<HistoryItemBo> {
        return try {
            HistoryItemMapper.mapList(api.getHistoryItems(session.getUserId().toString(), session.customerId.toString()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * A failed delete throws KoreException and never returns false, so true means deleteItemWs
     * completed.
     */
    override suspend fun deleteItem(id: String): Boolean {
        deleteItemWs(id)
        return true
    }

    // Cancellation is rethrown unchanged; any other failure is wrapped in a KoreException.
    private suspend fun deleteItemWs(
        id: String
    ) {
        try {
            api.deleteItem(
                userId = session.getUserId().toString(),
                customerId = session.customerId.toString(),
                id = id
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    private suspend fun getHistoryEventWs(
        userId: String,
        customerId: String,
        id: String
    ): EventBo {
        return try {
            EventSummaryMapper.map(
                api.getHistoryEvent(
                    userId = userId,
                    customerId = customerId,
                    id = id
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    private suspend fun getHistoryWs(
        userId: Long?,
        customerId: Long?
    ): List<EventBo> {
        return try {
            EventSummaryMapper.mapList(
                list = api.getHistory(
                    userId = userId.toString(),
                    customerId = customerId.toString()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

}
