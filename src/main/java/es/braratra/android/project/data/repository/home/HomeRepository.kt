/*
 * Declares the home screen's reads and the attendance update, each returned as a
 * LocalResponseSource.
 */
package es.braratra.android.project.data.repository.home

import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The home screen's data: the featured class, the product list and event attendance. */
interface HomeRepository {
    /**
     * The source may carry null when there is no featured class.
     */
    fun getHomeData(): LocalResponseSource<TrainingClassBo?>
    fun getProductList(page: Int, width: Int, height: Int, categoryId: String): LocalResponseSource<List<ProductVo>>
    /**
     * attended is the state to set for eventId; the source yields an EventSummaryBo.
     */
    fun setEventAttended(eventId: String, attended: Boolean): LocalResponseSource<EventSummaryBo>
}
