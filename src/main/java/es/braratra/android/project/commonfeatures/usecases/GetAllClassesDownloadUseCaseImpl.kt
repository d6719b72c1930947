package es.braratra.android.project.commonfeatures.usecases

import androidx.compose.ui.node.a1_2
import es.braratra.android.project.data.local.downloadService.DownloadDao
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.runBlocking

/** The classes downloaded to this device, from the ClassDownloaded table. */
class GetAllClassesDownloadUseCaseImpl(private val dao: DownloadDao) : CommonFeaturesUseCase {
	override fun execute(): Resource<List<ClassDownloadedBo>> = Resource.Success(runBlocking { dao.getAll() }.map { a1_2.l(it) })
}
