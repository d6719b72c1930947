package datasource

import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.model.history.HistoryItemBo

/** The user's event history and activity history (runs, classes, events) on the server. */
interface HistoryDataSource {
	suspend fun getHistory(): List<EventBo>
	suspend fun getHistoryEvent(id: String): EventBo
	suspend fun deleteItem(id: String): Boolean
	suspend fun getHistoryItems(): List<HistoryItemBo>
}
