/*
 * Gives a one-shot list of downloaded classes, read from the download DAO.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.local.downloadService.AllDownloadsFlow
import es.braratra.android.project.data.local.downloadService.DownloadDao
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.first

/** The downloaded classes as the download records in Room hold them. */
class GetAllClassesDownloadUseCaseImpl(private val downloadDao: DownloadDao) : CommonFeaturesUseCase {

	/**
	 * first() takes only the first list AllDownloadsFlow emits, so later changes are not seen. The
	 * result is always wrapped in Success, and an exception from the DAO propagates rather than
	 * becoming an Error.
	 */
	override suspend fun execute(): Resource<List<ClassDownloadedBo>> =
		Resource.Success(AllDownloadsFlow(downloadDao.observeAll()).first())
}
