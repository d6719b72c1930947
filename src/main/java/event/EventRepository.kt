package event

import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.model.history.HistoryItemBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The user's events (booked classes) and activity history on the server. */
interface EventRepository {
    fun getEvent(eventId: String): LocalResponseSource<EventBo?>
    fun deleteClassItem(eventId: String): LocalResponseSource<Boolean>
    fun getHistoryItems(): LocalResponseSource<List<HistoryItemBo>>
}
