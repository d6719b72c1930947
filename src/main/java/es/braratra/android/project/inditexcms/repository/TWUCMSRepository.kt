/*
 * Supplies CMS screens with session data and raw CMS content. Country, language, user and screen
 * density come from the shared session, and missing store or language values fall back to the
 * device locale. requestCMSData downloads the CMS payload on an IO coroutine and passes either the
 * body text or an error message to the listener. Fonts are downloaded one after another through
 * the same data source, while category and product lookups return null, empty lists or do nothing.
 */
package es.braratra.android.project.inditexcms.repository

import android.content.Context
import session.SessionHolder
import es.braratra.android.project.data.repository.util.RemoteResponse
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO
import es.braratra.sdosproject.inditexcms.repository.CMSBaseRepository
import es.braratra.sdosproject.inditexcms.repository.RequestCmsDataListener
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import datasource.CmsRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.util.Locale

/**
 * fontDataSource serves both the CMS payload download and the font downloads.
 */
class TWUCMSRepository(
    context: Context,
    val fontDataSource: CmsRemoteDataSource
) : CMSBaseRepository(context) {

    override fun getCountryCode(): String {
        // If no store is set or its countryCode is null, a device locale of en_US gives "US".
        return SessionHolder.session.getStore()?.countryCode ?: Locale.getDefault().country
    }

    override fun isUserLogged(): Boolean {
        return SessionHolder.session.getUser() != null
    }

    override fun getUserName(): String? {
        return SessionHolder.session.getUser()?.firstName
    }

    override fun getScreenDensity(): Float {
        return SessionHolder.session.getScreenDensity()
    }

    override fun getLanguageCode(): String {
        // Falls back to the device language, for example "en", when the session has no language.
        return SessionHolder.session.getLanguage()?.code ?: Locale.getDefault().language
    }

    override fun requestCMSData(
        forceCMSUrl: String?,
        cmsPath: String?,
        gender: String?,
        pageSize: Int,
        listener: RequestCmsDataListener,
        useCache: Boolean,
        token: String?,
        forceRefresh: Boolean,
        isPanAndZoomPreload: Boolean?
    ) {
        // Each call starts a new scope that no lifecycle owns, and the listener runs on an IO
        // thread, so a caller that updates the UI must switch threads itself.
        CoroutineScope(Dispatchers.IO).launch {
            val network = object : RemoteResponse<ResponseBody?>() {
                override suspend fun requestRemoteCall(): ResponseBody? {
                    // The URL comes only from forceCMSUrl. When it is null, the data source is not
                    // called and null is returned.
                    return forceCMSUrl?.let { url ->
                        fontDataSource.getCmsData(url)
                    }
                }
            }.response.loadFromNetwork().await()

            // await suspends until the result arrives. A Loading result produces no listener call
            // at all.
            when (network) {
                is Resource.Error -> {
                    // When gender is null, the literal "CMS_GENDER" is passed as the key in both
                    // the error and success callbacks.
                    listener?.onErrorGettingCmsData(gender ?: "CMS_GENDER",
                        network.error.debugMessage
                    )
                }

                is Resource.Loading -> {}

                is Resource.Success -> {
                    // A null body produces no callback. OkHttp's string() reads the whole body
                    // into memory and consumes it, so it can be read only once.
                    val body = network.data as ResponseBody?
                    body?.let {
                        listener?.onGetCmsData(it.string(), gender ?: "CMS_GENDER")
                    }
                }
            }
        }
    }

    /**
     * Downloads happen in list order, each suspending until done, and an exception from one stops
     * the ones after it.
     */
    override suspend fun requestFontsSynchronous(fontFamilies: List<String>) {
        fontFamilies.forEach { fontFamily ->
            fontDataSource.downloadCmsFont(fontFamily)
        }
    }

    /**
     * getCategory returns null for every id.
     */
    override fun getCategory(categoryId: Long): CMSCategoryBO? {
        return null
    }

    override fun getCategoryListSynchronous(): List<CMSCategoryBO> {
        return listOf()
    }

    override fun getCategoryFromRemote(categoryId: Long, listener: CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO>) {}

    override suspend fun getProductListSynchronous(skuSuffixes: List<String>): List<CMSProductBO> {
        return listOf()
    }

    override fun getProductListFromRemote(
        cmsProductRequest: CMSProductRequestDTO,
        listener: CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>>
    ) {}
}
