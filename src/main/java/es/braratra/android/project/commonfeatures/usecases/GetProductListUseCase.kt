/*
 * A suspending invoke takes a page number, a category id and a context, and returns a flow of
 * Resource lists of ProductVo.
 */
package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetProductListUseCase {
	suspend operator fun invoke(page: Int, categoryId: String, context: Context): Flow<Resource<List<ProductVo>>>
}
