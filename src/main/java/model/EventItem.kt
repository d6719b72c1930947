package model

import es.braratra.android.project.data.model.history.EventSummaryBo

/** An event card of a module row, with the position it has in its list. */
data class EventItem(val event: EventSummaryBo, val position: Int)
