/*
 * Opens a remote file as a byte stream, giving null when download returns nothing and wrapping
 * failures in KoreException.
 */
package es.braratra.android.project.data.remote.filedownload

import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.remote.error.ErrorMapper
import java.io.InputStream
import java.util.concurrent.CancellationException

class FileDownloadDataSourceImpl(private val dataSource: FileDownloadRemoteDataSource) : FileDownloadDataSource {

    override suspend fun downloadFile(url: String): InputStream? =
        try {
            dataSource.download(url)?.byteStream()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
}
