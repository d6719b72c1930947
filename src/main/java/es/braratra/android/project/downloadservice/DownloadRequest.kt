package es.braratra.android.project.downloadservice

/**
 * A class to download for offline playback, as the class screen asks for it: its id (codeType),
 * sport (disciplineId), discipline name and id (discipline, gender), texts, duration, the video
 * and cover URLs and its main language (videoHlsUrl). OyshoDownloadService stores it as a
 * ClassDownloadedBo.
 */
data class DownloadRequest(
	val codeType: String,
	val disciplineId: String,
	val discipline: String,
	val gender: String,
	val title: String,
	val featured: Boolean,
	val level: String,
	val intensity: String,
	val trainer: String,
	val durationMillis: Int,
	val videoUrl: String,
	val imageUrl: String,
	val videoHlsUrl: String?,
)
