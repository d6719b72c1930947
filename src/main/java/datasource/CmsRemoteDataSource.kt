package datasource

import es.braratra.android.project.data.model.stores.ConfigurationBo
import okhttp3.ResponseBody

/**
 * The CMS backend: configuration, translations and collections for the session's keys, the CMS
 * page JSON at a URL, and the fonts CMS pages name.
 */
interface CmsRemoteDataSource {
    suspend fun getCMSConfig(): List<ConfigurationBo>

    suspend fun getCMSTranslations(): Map<String, String>

    suspend fun getCmsData(url: String): ResponseBody

    suspend fun getCMSCollections(): Map<String, String>

    /** Puts the font named [listType] into the CMS font folder; true when it is there. */
    suspend fun downloadCmsFont(listType: String): Boolean
}
