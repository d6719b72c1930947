/*
 * Remote data source for the home screen: it loads home training-class data, marks event
 * attendance, and fetches product ids and product details for the store held in the session. Every
 * remote call is wrapped the same way: coroutine cancellation is rethrown untouched, and any other
 * throwable is turned into a KoreException through ErrorMapper. The product calls need a store in
 * the session and return empty results without calling anything when there is none. Product
 * details are mapped with a media configuration built from that store's details.
 */
package es.braratra.android.project.data.remote.home

import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.home.products.ProductBo
import es.braratra.android.project.data.model.home.products.ProductIdListBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaConfig
import es.braratra.android.project.data.model.home.products.xmedia.XMediaStoreSet
import es.braratra.android.project.data.model.home.products.xmedia.XMediaStoreSize
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.remote.history.toBo
import es.braratra.android.project.data.remote.home.dto.products.toBo
import es.braratra.android.project.data.remote.trainingClass.dto.TrainingClassDto

import session.SessionDataSource
import es.braratra.android.project.data.remote.error.ErrorMapper
import datasource.HomeRemoteDataSource
import es.braratra.android.project.data.remote.trainingClass.TrainingClassMapper

import java.util.concurrent.CancellationException

class HomeRemoteDataSourceImpl(
    private val api: HomeApi,
    private val productApi: HomeLocalDataSource,
    private val session: SessionDataSource
) : HomeRemoteDataSource {

    companion object {
        private const val TABLET_ID = "TABLET_ANDROID"
        private const val MOBILE_ID = "AND_MOBILE"
    }

    override suspend fun getHomeData(): TrainingClassBo =
        TrainingClassMapper.toBo(getHomeDataWs(if (session.isTablet()) TABLET_ID else MOBILE_ID)).also {
            session.setUserWithOnBoarding(it.userWithOnBoarding)
        }

    override suspend fun setEventAttended(eventId: String, attended: Boolean): EventSummaryBo =
        try {
            api.setEventAttended(session.getUserId(), session.getLocaleId(), eventId, attended).toBo()
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so it keeps propagating to the
            // coroutine. Without this it would be wrapped as a KoreException like any other error.
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }

    override suspend fun getProductIds(key: String): ProductIdListBo =
        session.getStore()?.let { getProductByCategoryWs(it, key) } ?: ProductIdListBo(emptyList())

    override suspend fun getProducts(
        key: String, page: Int, offset: Int, defaultCategory: Long
    ): List<ProductBo> {
        val store = session.getStore()
        // A category stored in the session takes precedence, and the caller's default is used only
        // when the session has none.
        val categoryId = session.getCategoryId() ?: defaultCategory
        // With no store the let is skipped, and orEmpty turns the resulting null into an empty
        // list.
        return store?.let {
            getProductDetailsWs(it, categoryId, key, page, offset)
        }.orEmpty()
    }

    private suspend fun getHomeDataWs(categoryId: String): TrainingClassDto =
        try {
            // A guest has no user id for the user's home path: the general home is asked instead.
            session.getUserId()?.let { api.getHomeData(it, session.getLocaleId(), categoryId) }
                ?: api.fetchHomeData(session.getTimeFrom(), session.getTimeTo(), categoryId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }

    private suspend fun getProductByCategoryWs(store: StoreBo, categoryId: String): ProductIdListBo =
        try {
            // Both the toLong parse and the call sit inside the try, so a parse failure and a
            // network failure are mapped to errors the same way.
            productApi.getProductsByCategory(
                store.id,
                store.getCatalogId(),
                categoryId.toLong(),
                false,
                false
            ).toBo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }

    private suspend fun getProductDetailsWs(
        store: StoreBo, defaultCategoryId: Long, key: String, page: Int, offset: Int
    ): List<ProductBo> = try {
        // The mapping may yield null entries, and filterNotNull drops them. The returned list can
        // therefore be shorter than the page requested.
        productApi.getProductDetails(store.id, store.getCatalogId(), defaultCategoryId, key)
            .toBo(
                page,
                offset,
                getXMediaConfig(store),
                store.details.locale.currencyDecimals,
                store.getCurrencyFormat()
            ).filterNotNull()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw KoreException(ErrorMapper.toAsyncError(e))
    }

    /**
     * Three lookups are built from the store's media details: set id to base URI and folder,
     * format id to extension, and size class to merged sizes. They are combined with fixed values
     * for the remaining fields.
     */
    private fun getXMediaConfig(bo: StoreBo): XMediaConfig {
        val receivedXMedia = bo.details.xMedia
        val defaultStore = receivedXMedia.defaultStoreSet
        val xMediaSets = receivedXMedia.xMediaSets.associate { it.set.toLong() to
                XMediaStoreSet(it.baseUri, it.folder)
        }

        val xMediaFormats = receivedXMedia.xMediaFormats.associate { it.format.toLong() to it.extension }

        // Merges equal sizes per class, collecting every set and format in which each size appears
        val xMediaGlobalSizes = receivedXMedia.xMediaSizes.flatMap { bo ->
            bo.sizeItems.map { it.clazz.toLong() to (bo.set to it) }
        }.groupBy({ it.first }, { it.second }).mapValues { entry ->
            val ref = mutableListOf<XMediaStoreSize>()
            // For example, suppose class 1 has size 100x50 with code A in set 2 and format 3, and
            // the same size again in set 4 and format 5. The result is one entry with
            // compatibleSets {2,4} and compatibleFormats {3,5}.
            entry.value.forEach { (set, item) ->
                item.sizes.forEach { size ->
                    val index = ref.indexOfFirst {
                        it.width == size.width && it.height == size.height && it.code == size.code
                    }
                    // A size matching on width, height and code is removed and then re-added with
                    // the grown sets. This keeps one entry per size, though a merged size moves to
                    // the end of the list.
                    val refSize = if (index == -1) XMediaStoreSize(
                        height = size.height,
                        width = size.width,
                        code = size.code,
                        compatibleSets = emptySet(),
                        compatibleFormats = emptySet()
                    ) else ref.removeAt(index)
                    ref.add(
                        refSize.copy(
                            compatibleSets = refSize.compatibleSets + set.toLong(),
                            compatibleFormats = refSize.compatibleFormats + item.format.toLong()
                        )
                    )
                }
            }
            ref
        }

        // Only the default set, sets, formats and sizes come from the store. The two sets, the
        // flag and the number passed here are the same for every store.
        return XMediaConfig(
            defaultStore.toLong(),
            xMediaSets,
            xMediaFormats,
            emptySet(),
            emptySet(),
            xMediaGlobalSizes,
            false,
            0
        )
    }
}
