package es.braratra.android.project.data.local.downloadService

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo

/** The app's downloaded-class mappers. */
object ClassDownloadedMapper {

    /** A stored download as the app's business object. */
    @JvmStatic
    fun toBo(entity: DownloadEntity): ClassDownloadedBo = ClassDownloadedBo(
        id = entity.id,
        sportId = entity.sportId,
        disciplineName = entity.disciplineName,
        disciplineId = entity.disciplineId.orEmpty(),
        title = entity.title,
        featured = entity.featured,
        level = entity.level,
        intensity = entity.intensity,
        trainer = entity.trainer,
        duration = entity.duration ?: 0,
        videoMp4Url = entity.videoMp4Url,
        pathImage = entity.pathImage,
        downloadProgress = entity.downloadProgress,
        mainLanguage = entity.mainLanguage,
    )

    /** A downloaded class as the row stored for it. */
    @JvmStatic
    fun toEntity(bo: ClassDownloadedBo): DownloadEntity = DownloadEntity(
        id = bo.id,
        sportId = bo.sportId,
        disciplineName = bo.disciplineName,
        disciplineId = bo.disciplineId,
        title = bo.title,
        featured = bo.featured,
        level = bo.level,
        intensity = bo.intensity,
        trainer = bo.trainer,
        duration = bo.duration,
        videoMp4Url = bo.videoMp4Url,
        pathImage = bo.pathImage,
        downloadProgress = bo.downloadProgress,
        mainLanguage = bo.mainLanguage.orEmpty(),
    )
}
