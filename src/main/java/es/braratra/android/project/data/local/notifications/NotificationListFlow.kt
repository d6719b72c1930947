package es.braratra.android.project.data.local.notifications

import es.braratra.android.project.data.model.notifications.MessageCenterBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that transforms a source flow of a list of [NotificationEntity]
 * and emits a corresponding list of [MessageCenterBo] objects.
 *
 * Each [NotificationEntity] of an emitted list is converted to a
 * [MessageCenterBo] before the resulting list is emitted.
 *
 * @property upstreamFlow The source [Flow] emitting lists of [NotificationEntity].
 */
class NotificationListFlow(
    private val upstreamFlow: Flow<List<NotificationEntity>>) : Flow<List<MessageCenterBo>> {

    /**
     * Each upstream list becomes one downstream list of the same size and order. An empty list is
     * emitted as an empty list, not skipped.
     */
    override suspend fun collect(collector: FlowCollector<List<MessageCenterBo>>) {
        upstreamFlow.collect { value ->
            collector.emit(value.map { it.toMessageCenter() })
        }
    }
}
