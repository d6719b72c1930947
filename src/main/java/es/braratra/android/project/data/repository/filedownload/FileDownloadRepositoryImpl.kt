/*
 * Implements PdfRepository by running a DownloadFileRequest on the IO dispatcher.
 */
package es.braratra.android.project.data.repository.filedownload

import es.braratra.android.project.data.remote.filedownload.FileDownloadDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.PdfRepository

/** Downloads files (the legal PDFs) to the paths the screens give. */
class FileDownloadRepositoryImpl(val dataSource: FileDownloadDataSource) : PdfRepository {

    /**
     * The caller suspends until execute() returns its Boolean. this@FileDownloadRepositoryImpl is
     * needed because inside the block this is the coroutine scope.
     */
    override suspend fun downloadPdf(url: String, path: String): Boolean =
        withContext(Dispatchers.IO) { DownloadFileRequest(this@FileDownloadRepositoryImpl, path, false, url).execute() }
}
