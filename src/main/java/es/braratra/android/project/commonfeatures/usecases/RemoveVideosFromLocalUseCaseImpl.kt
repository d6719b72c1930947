package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import com.google.android.exoplayer2.offline.DownloadService
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.data.local.downloadService.DownloadDao
import es.braratra.android.project.downloadservice.OyshoDownloadService

/** Removes each class's download, its cover image and its ClassDownloaded row. */
class RemoveVideosFromLocalUseCaseImpl(private val dao: DownloadDao) : RemoveVideosFromLocalUseCase {
	override suspend fun execute(context: Context?, classIds: List<String>?): Boolean {
		classIds.orEmpty().forEach { id ->
			context?.let {
				DownloadService.sendRemoveDownload(it, OyshoDownloadService::class.java, id, false)
				ImageFileWriter.deleteImage(it, id)
			}
			dao.getById(id)?.let { dao.delete(it) }
		}
		return true
	}
}
