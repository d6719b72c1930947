package es.braratra.android.project.data.local.notifications

import es.braratra.android.project.data.model.notifications.MessageCenterBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that maps each [NotificationEntity] emitted by its upstream flow
 * to a [MessageCenterBo].
 *
 * @property upstreamFlow The source [Flow] whose items will be transformed.
 */
class NotificationDetailFlow(
    private val upstreamFlow: Flow<NotificationEntity>) : Flow<MessageCenterBo> {

    /**
     * Collects values from the upstream flow, converts each one to a [MessageCenterBo]
     * and then emits the converted values to the downstream [collector].
     *
     * @param collector The [FlowCollector] to which the transformed values are emitted.
     */
    override suspend fun collect(collector: FlowCollector<MessageCenterBo>) {
        // Collection is cold, so each collect starts a fresh collection of upstreamFlow. Upstream
        // exceptions reach the collector unchanged, and emit suspends until downstream takes the
        // value.
        upstreamFlow.collect { value ->
            // Emits the messageCenterBo transformed from the original value
            // to the downstream collector.
            collector.emit(value.toMessageCenter())
        }
    }
}
