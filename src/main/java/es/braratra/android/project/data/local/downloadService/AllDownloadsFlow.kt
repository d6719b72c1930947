/*
 * Presents a flow of download entity lists as a flow of business object lists; each collect
 * subscribes upstream through a fresh AllDownloadsCollector around the caller's collector.
 */
package es.braratra.android.project.data.local.downloadService

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllDownloadsFlow(
    val upstream : Flow<@JvmSuppressWildcards List<DownloadEntity>>
) : Flow<@JvmSuppressWildcards List<ClassDownloadedBo>> {
    override suspend fun collect(collector: FlowCollector<List<ClassDownloadedBo>>) {
        upstream.collect(AllDownloadsCollector(collector))
    }
}
