/*
 * Immutable value holder for one class, with its video URL, image path and download progress; as a
 * data class it gets equality and copy().
 */
package es.braratra.android.project.data.model.downloadService

/**
 * duration defaults to 0 and downloadProgress to -1 when callers omit them.
 */
data class ClassDownloadedBo(
    val id: String,
    val sportId: String,
    val disciplineName: String,
    val disciplineId: String,
    val title: String,
    val featured: Boolean,
    val level: String,
    val intensity: String,
    val trainer: String,
    val duration: Int = 0,
    val videoMp4Url: String,
    val pathImage: String,
    val downloadProgress: Int = -1,
    val mainLanguage: String?,
)
