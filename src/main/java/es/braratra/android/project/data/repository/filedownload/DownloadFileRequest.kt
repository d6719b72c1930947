/*
 * Downloads a remote file to a local path and reports success as a Boolean, skipping the download
 * when the file already exists unless forceDownload is set; any exception while creating folders,
 * downloading or copying becomes false.
 */
package es.braratra.android.project.data.repository.filedownload

import java.io.File

class DownloadFileRequest(
    private val repository: FileDownloadRepositoryImpl,
    private val path: String,
    private val forceDownload: Boolean,
    private val sourceUrl: String
) {

    suspend fun execute() : Boolean {

        val localFile = File(path)

        // An existing file counts as success without any check of its contents.
        if (localFile.exists() && !forceDownload) {
            return true
        }

        return runCatching {

            if (!localFile.parentFile.exists()) {
                localFile.parentFile.mkdirs()
            }

            // A null stream from downloadFile yields false, and an empty body leaves an empty file
            // yet still reports false because zero bytes were copied.
            val bytesCount = repository.dataSource.downloadFile(sourceUrl)?.use { input -> localFile.outputStream().use { input.copyTo(it, 8192) } }
            return bytesCount?.let { it > 0 } ?: false

        }.getOrElse {
            false
        }

    }

}
