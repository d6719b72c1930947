package es.braratra.android.project.data.local.downloadService

/** A row of the ClassDownloaded table: a class downloaded for offline playback. */
data class DownloadEntity(
    val id: String,
    val sportId: String,
    val disciplineName: String,
    val disciplineId: String?,
    val title: String,
    val featured: Boolean,
    val level: String,
    val intensity: String,
    val trainer: String,
    val duration: Int?,
    val videoMp4Url: String,
    val pathImage: String,
    val downloadProgress: Int,
    val mainLanguage: String,
)
