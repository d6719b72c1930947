package eventstate

/** The state of an event card that an [events.EventListener] is handed with a change or a selection. */
interface EventSummaryCallback
