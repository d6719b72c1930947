package classdownload

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo

/** The download record of [classId]; [download] is null when the class is not downloaded. */
data class ClassDownloadResult(val classId: String, val download: ClassDownloadedBo?)
