package androidx.compose.ui.node

import es.braratra.android.project.data.local.downloadService.DownloadEntity
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo

/** The program's mapper between a downloaded class and its ClassDownloaded row. */
object a1_2 {

	fun l(entity: DownloadEntity): ClassDownloadedBo = ClassDownloadedBo(
		entity.id, entity.sportId, entity.disciplineName, entity.disciplineId.orEmpty(), entity.title,
		entity.featured, entity.level, entity.intensity, entity.trainer, entity.duration ?: 0,
		entity.videoMp4Url, entity.pathImage, entity.downloadProgress, entity.mainLanguage,
	)

	fun m(bo: ClassDownloadedBo): DownloadEntity = DownloadEntity(
		bo.id, bo.sportId, bo.disciplineName, bo.disciplineId, bo.title, bo.featured, bo.level,
		bo.intensity, bo.trainer, bo.duration, bo.videoMp4Url, bo.pathImage, bo.downloadProgress,
		bo.mainLanguage.orEmpty(),
	)
}
