package datasource

import es.braratra.android.project.data.model.history.EventBo

/** The user's event history on the server. */
interface HistoryDataSource {
	suspend fun getHistory(): List<EventBo>
	suspend fun getHistoryEvent(id: String): EventBo
	suspend fun deleteItem(id: String): Boolean
}
