package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * WorkManager's factory: picks the worker's own factory by the worker's class name; a worker
 * with none is left to WorkManager's default (reflection).
 */
class MapWorkerFactory(
    private val workerFactories: Map<String, Provider<*>>,
) : androidx.work.WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        val factory = workerFactories[workerClassName]?.get() as? WorkerFactory ?: return null
        return factory.createWorker(appContext, workerParameters)
    }
}
