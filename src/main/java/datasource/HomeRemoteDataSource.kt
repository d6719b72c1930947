package datasource

import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.home.products.ProductBo
import es.braratra.android.project.data.model.home.products.ProductIdListBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo

/** The home calls of the server: its modules, event attendance and the store's products. */
interface HomeRemoteDataSource {
    suspend fun getHomeData(): TrainingClassBo
    suspend fun setEventAttended(eventId: String, attended: Boolean): EventSummaryBo
    /** The product ids of the category [key]. */
    suspend fun getProductIds(key: String): ProductIdListBo
    /** The products [key] (ids, comma-separated) with images of at most [page] x [offset] pixels. */
    suspend fun getProducts(key: String, page: Int, offset: Int, defaultCategory: Long): List<ProductBo>
}
