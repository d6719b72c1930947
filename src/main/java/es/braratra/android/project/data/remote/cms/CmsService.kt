package es.braratra.android.project.data.remote.cms

import es.braratra.android.project.data.remote.cms.dto.CmsConfigDto
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The CMS web service: the app's CMS configuration, texts and collections for a public key, a
 * CMS page's JSON at its URL, and a font file.
 */
interface CmsService {

    @GET("cms/config")
    suspend fun getConfig(@Query("key") publicKey: String): List<CmsConfigDto>

    /** Text key to text. */
    @GET("cms/translations")
    suspend fun getTranslations(@Query("key") publicKey: String): Map<String, String?>

    /** Collection id to its collections, as the CMS stores them: a JSON list in a string. */
    @GET("cms/collections")
    suspend fun getCollections(@Query("key") publicKey: String): Map<String, String?>

    @GET
    suspend fun getData(@Url url: String): ResponseBody

    @Streaming
    @GET
    suspend fun downloadFont(@Url url: String): ResponseBody?
}
