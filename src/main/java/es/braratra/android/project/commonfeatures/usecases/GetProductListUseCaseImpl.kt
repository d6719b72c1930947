/*
 * Requests one page of products for a category and returns the repository result as a flow. It
 * passes the screen's current pixel width and height, read from the supplied Context's display
 * metrics, in the order page, width, height, categoryId.
 */
package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.repository.home.HomeRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class GetProductListUseCaseImpl constructor(
    private val productRepository: HomeRepository,
) : GetProductListUseCase{

    override suspend fun invoke(page: Int, categoryId: String, context: Context): Flow<Resource<List<ProductVo>>> {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        return productRepository.getProductList(
            page, width, height, categoryId).asFlow()
    }

}
