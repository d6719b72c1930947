/*
 * Builds the home product list for a language by pairing product entries with details fetched from
 * the server. Entries come from the cache when the stored language matches; otherwise the cache is
 * cleared, the language is saved and ids are fetched again. Entries lacking details inside the
 * first 20 are then filled by one batched fetchProducts call, and only entries with details are
 * returned. The overrides at the end give CacheableRemoteResponse access to the single cache key
 * KEY_PRODUCT_LIST.
 */
package es.braratra.android.project.data.repository.home

import es.braratra.android.project.data.model.home.products.ProductBo
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.repository.util.CacheableRemoteResponse

class GetProductListRequest(
    private val repository: HomeRepositoryImpl,
    private val languageCode: String,
    private val offset: Int,
    private val pageIndex: Int,
    private val pageSize: Int
) :
    CacheableRemoteResponse<List<ProductVo>>() {

    override suspend fun requestRemoteCall(): List<ProductVo> {
        val productVOList: MutableList<ProductVo> = mutableListOf()

        //Check if cache is valid for the selected language
        val currentLanguageCode = repository.session.currentLanguageCode()
        // A language change invalidates every cached entry, so fresh ids are always fetched for
        // the new language.
        if (languageCode != currentLanguageCode) {
            repository.cache.clear()
            repository.session.saveLanguageCode(languageCode)
        } else {
            repository.cache.get("KEY_PRODUCT_LIST")?.let {
                productVOList.addAll(it)
            }
        }
        // The session's sale flag goes to shouldPricesFromRemote and its new-collection flag to
        // shouldPricesFromConfig on every new entry.
        if (productVOList.isEmpty()) {
            val newFilter =
                repository.session.isOnSale()
            val newCollection = repository.session.isNew()
            val productIds = repository.remote.fetchProductIds(user = languageCode).productIds
            productVOList.addAll(
                productIds.map {
                    return@map ProductVo(
                        id = it,
                        shouldPricesFromConfig = newCollection,
                        shouldPricesFromRemote = newFilter,
                        product = null
                    )
                }
            )
        }

        // At most the first 20 products are taken into account
        val lastIndex: Int =
            if (20 <= productVOList.size) 20 else productVOList.size
        // offset must not exceed lastIndex, or subList throws and runCatching-free code propagates
        // it. With 35 entries and offset 10, indices 10 to 19 are used.
        val productVOListSubList: List<ProductVo> =
            productVOList.subList(offset, lastIndex)
        val productIds =
            productVOListSubList.filter { productVO: ProductVo -> productVO.product == null }
                .map { productVO -> productVO.id }
                .joinToString(separator = ",")

        // An empty id string means every entry in the window already has details, so no fetch is
        // made.
        if (productIds.isNotEmpty()) {
            repository.remote.fetchProducts(
                productIds = productIds,
                pageIndex = pageIndex,
                pageSize = pageSize,
                languageId = languageCode.toLong()
            )
                .map { productBO: ProductBo ->
                    val indexInList =
                        productVOList.indexOfFirst { productVO -> productVO.id == productBO.parentId }
                    // Details are matched to entries by parentId, and details with no matching
                    // entry are dropped.
                    if (indexInList >= 0) {
                        productVOList[indexInList] = productVOList[indexInList].copy(
                            product = productBO
                        )
                    }
                }

        }

        // Entries still without details, including any outside the window, are left out of the
        // result.
        return productVOList.filter { it.product != null }
    }

    override fun isResultValid(data: List<ProductVo>): Boolean {
        val cache: List<ProductVo>? = repository.cache.get("KEY_PRODUCT_LIST")
        // Returns true when nothing is cached, when a later page is requested, or when the
        // language differs from the stored one.
        return cache.isNullOrEmpty() || offset > 0 || languageCode != repository.session.currentLanguageCode()
    }

    override fun loadFromCache(): List<ProductVo>? =
        repository.cache.get("KEY_PRODUCT_LIST")

    override fun saveCallResult(data: List<ProductVo>) {
        repository.cache.put("KEY_PRODUCT_LIST", data)
    }

}
