/*
 * Presents a flow of nullable download entities as a flow of nullable business objects; each
 * collect subscribes upstream through a fresh ObservableClassDownloadCollector around the caller's
 * collector.
 */
package es.braratra.android.project.data.local.downloadService

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservableClassDownloadFlow(
    val upstream: Flow<@JvmSuppressWildcards DownloadEntity?>
) : Flow<@JvmSuppressWildcards ClassDownloadedBo?> {
    override suspend fun collect(collector: FlowCollector<ClassDownloadedBo?>) {
        upstream.collect(ObservableClassDownloadCollector(collector))
    }
}
