/*
 * A single suspending invoke with no arguments returns a Resource holding a nullable StoreBo.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.Resource

interface GetStoreDetailUseCase {
	suspend operator fun invoke(): Resource<StoreBo?>
}
