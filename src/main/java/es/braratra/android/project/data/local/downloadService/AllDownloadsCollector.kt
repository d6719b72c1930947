/*
 * Wraps a downstream collector so that each list of download entities emitted upstream is mapped,
 * item by item and in order, into business objects and then forwarded.
 */
package es.braratra.android.project.data.local.downloadService

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import kotlinx.coroutines.flow.FlowCollector

// Maps every emitted list of download entities to business objects.
class AllDownloadsCollector<T>(val collector : FlowCollector<List<ClassDownloadedBo>>) : FlowCollector<T> {
    override suspend fun emit(value : T) {
        val downloadList = value as List<DownloadEntity>
        // Presized to the input length; an empty input still emits an empty list downstream.
        val allDownloadsFinalList = ArrayList<ClassDownloadedBo>(downloadList.size)

        for (download in downloadList) {
            allDownloadsFinalList.add(
                    ClassDownloadedMapper.toBo(
                            download
                    )
            )
        }
        collector.emit(allDownloadsFinalList)
    }
}
