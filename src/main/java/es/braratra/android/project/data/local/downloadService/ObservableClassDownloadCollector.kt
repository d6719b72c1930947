/*
 * Converts each nullable download entity emitted upstream into a nullable business object and
 * forwards it downstream, so an absent record reaches the collector as null instead of being
 * skipped.
 */
package es.braratra.android.project.data.local.downloadService

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import kotlinx.coroutines.flow.FlowCollector

// Maps the emitted download entity to a business object, passing null through.
class ObservableClassDownloadCollector<T>(val collector : FlowCollector<ClassDownloadedBo?>) : FlowCollector<T> {
    override suspend fun emit(value : T) {
        val downloadEntity = value as DownloadEntity?
        var bo : ClassDownloadedBo? = null
        if (downloadEntity != null) {
            bo = ClassDownloadedMapper.toBo(downloadEntity)
        }
        collector.emit(bo)
    }
}
