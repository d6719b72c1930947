package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import android.content.Intent
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.data.local.downloadService.DownloadDao

/**
 * Removes downloaded classes as the download service removes a failed one: the download itself
 * (the service's remove action), its cover image and its record, all under the class id.
 */
class RemoveVideosFromLocalUseCaseImpl(private val downloadDao: DownloadDao) : RemoveVideosFromLocalUseCase {

	override suspend fun execute(context: Context?, classIds: List<String>?): Boolean {
		if (context == null) return false
		classIds.orEmpty().forEach { id ->
			context.startService(
				Intent("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
					.setClassName(context, "es.braratra.android.project.downloadservice.OyshoDownloadService")
					.putExtra("foreground", false)
					.putExtra("content_id", id)
			)
			ImageFileWriter.deleteImage(context, id)
			downloadDao.getById(id)?.let { downloadDao.delete(it) }
		}
		return true
	}
}
