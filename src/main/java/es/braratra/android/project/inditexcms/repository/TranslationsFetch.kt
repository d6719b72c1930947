/*
 * Fetches the CMS texts as key/value pairs from the repository's data source and wraps each pair
 * in a TranslationBo.
 */
package es.braratra.android.project.inditexcms.repository

import es.braratra.android.project.data.model.stores.TranslationBo
import es.braratra.android.project.data.repository.util.RemoteResponse

/** One request for the app's CMS texts. */
class TranslationsFetch(private val repository: TWUCMSRepository) : RemoteResponse<List<TranslationBo>>() {

    /**
     * Public read of the inherited response.
     */
    val responseSource get() = response

    /**
     * Order and any repeated keys pass through exactly as the source gives them.
     */
    override suspend fun requestRemoteCall(): List<TranslationBo> =
        repository.fontDataSource.getCMSTranslations().map { (key, value) -> TranslationBo(key, value) }
}
