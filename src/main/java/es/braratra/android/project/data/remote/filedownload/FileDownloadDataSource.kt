package es.braratra.android.project.data.remote.filedownload

import java.io.InputStream

/** Downloads a file from a URL; failures come as KoreException. */
interface FileDownloadDataSource {
    /** The file's content, or null when the server sends none. */
    suspend fun downloadFile(url: String): InputStream?
}
