package es.braratra.android.project.data.repository.home

import datasource.HomeRemoteDataSource
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.home.products.ProductBo
import es.braratra.android.project.data.model.home.products.ProductIdListBo
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import session.SessionDataSource

/** The home from the server; the product list of a category is kept in memory. */
class HomeRepositoryImpl(private val dataSource: HomeRemoteDataSource, sessionDataSource: SessionDataSource) : HomeRepository {

    val cache = mutableMapOf<String, List<ProductVo>>()
    val session = ProductListSession(sessionDataSource)
    val remote = ProductRemote()

    override fun getHomeData(): LocalResponseSource<TrainingClassBo?> = object : RemoteResponse<TrainingClassBo?>() {
        override suspend fun requestRemoteCall(): TrainingClassBo? = dataSource.getHomeData()
    }.response

    /** The first products of [categoryId], with images of at most [width] x [height] pixels. */
    override fun getProductList(page: Int, width: Int, height: Int, categoryId: String): LocalResponseSource<List<ProductVo>> =
        GetProductListRequest(this, categoryId, 0, width, height).response

    override fun setEventAttended(eventId: String, attended: Boolean): LocalResponseSource<EventSummaryBo> =
        object : RemoteResponse<EventSummaryBo>() {
            override suspend fun requestRemoteCall(): EventSummaryBo = dataSource.setEventAttended(eventId, attended)
        }.response

    /** The product calls in the form the product list request makes them. */
    inner class ProductRemote {
        suspend fun fetchProductIds(user: String): ProductIdListBo = dataSource.getProductIds(user)

        suspend fun fetchProducts(productIds: String, pageIndex: Int, pageSize: Int, languageId: Long): List<ProductBo> =
            dataSource.getProducts(productIds, pageIndex, pageSize, languageId)
    }

    /** What the product list keeps in the session: the category its cache holds and its filters. */
    class ProductListSession(private val session: SessionDataSource) {
        fun currentLanguageCode(): String = session.read("KEY_PRODUCT_LIST_CATEGORY", "")
        fun saveLanguageCode(code: String) = session.write("KEY_PRODUCT_LIST_CATEGORY", code)
        fun isOnSale(): Boolean = session.read("KEY_PRODUCT_LIST_ON_SALE", false)
        fun isNew(): Boolean = session.read("KEY_PRODUCT_LIST_NEW", false)
    }
}
