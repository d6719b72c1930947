/*
 * Fetches CMS configuration, translations and collections through CmsService, each keyed by a
 * public key read from the session in SessionHolder, and downloads CMS fonts to local files. The
 * three keyed fetches and getCmsData share one error policy: coroutine cancellation passes through
 * unchanged, and any other failure, including a missing session, is rethrown as a KoreException
 * built by ErrorMapper. Font downloads instead report success as a Boolean.
 */
package es.braratra.android.project.data.remote.cms

import android.net.Uri
import session.SessionHolder
import datasource.CmsRemoteDataSource
import es.braratra.android.project.data.remote.error.ErrorMapper
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.stores.ConfigurationBo
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody

/**
 * Implementation of [CmsRemoteDataSource] backed by [CmsService].
 */
class CmsRemoteDataSourceImpl(
    private val baseUrl: Uri,
    private val cmsService: CmsService
) : CmsRemoteDataSource {

    override suspend fun getCMSConfig(): List<ConfigurationBo> {
        return try {
            // A null session raises UninitializedPropertyAccessException, which the catch below
            // turns into a KoreException like any network error.
            val sessionDataSource = SessionHolder.session
                ?: throw UninitializedPropertyAccessException("lateinit property sessionDataSource has not been initialized")
            val publicKey = sessionDataSource.getCmsConfigKey()
            // Entries whose mapConfig returns null are dropped, so the list can be shorter than
            // the response or empty.
            cmsService.getConfig(publicKey).mapNotNull { it.mapConfig() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun getCMSTranslations(): Map<String, String> {
        return try {
            val sessionDataSource = SessionHolder.session
                ?: throw UninitializedPropertyAccessException("lateinit property sessionDataSource has not been initialized")
            val publicKey = sessionDataSource.getCmsTranslationsKey()
            cmsService.getTranslations(publicKey).mapTranslations()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * Takes a full URL and needs no session key, unlike the other fetches.
     */
    override suspend fun getCmsData(url: String): ResponseBody {
        return try {
            cmsService.getData(url)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun getCMSCollections(): Map<String, String> {
        return try {
            val sessionDataSource = SessionHolder.session
                ?: throw UninitializedPropertyAccessException("lateinit property sessionDataSource has not been initialized")
            val publicKey = sessionDataSource.getCmsCollectionsKey()
            cmsService.getCollections(publicKey).mapCollections()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun downloadCmsFont(listType: String): Boolean {
        // The local path joins baseUrl with listType plus ".ttf"; for example, base "/data/fonts"
        // and "serif" give "/data/fonts/serif.ttf".
        val file = File(Uri.parse("$baseUrl/$listType.ttf").path ?: "")
        // A font already on disk counts as downloaded
        if (file.exists()) return true

        // Any failure here, such as a missing session or a write error, yields false rather than
        // an exception; cancellation is rethrown.
        return kotlin.runCatching {
            // Prepare file
            if (!file.parentFile.exists()) file.parentFile.mkdirs()

            val sessionDataSource = SessionHolder.session
                ?: throw UninitializedPropertyAccessException("lateinit property sessionDataSource has not been initialized")
            // Called before the font request; the keyed fetches above do not call it.
            sessionDataSource.prepareSession()
            val fontListUrl = "https://static.fashionstore.example/6/cms/fonts/$listType.ttf"
            // copyTo returns the number of bytes written, and a null body or stream counts as 0.
            val copiedBytes = cmsService.downloadFont(fontListUrl)?.byteStream()
                ?.use { input -> FileOutputStream(file).use { input.copyTo(it) } } ?: 0L
            // An empty download leaves no zero-length file, so the exists check above will not
            // later treat it as downloaded.
            if (copiedBytes <= 0L) file.delete()
            copiedBytes > 0L
        }.getOrElse {
            // Removes any partly written file so that a later call retries instead of returning
            // true.
            file.delete()
            if (it is CancellationException) throw it
            false
        }
    }
}
