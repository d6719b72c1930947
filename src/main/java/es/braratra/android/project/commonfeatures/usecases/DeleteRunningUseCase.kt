/*
 * A suspending invoke takes a running id and returns a flow of Boolean Resource results.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface DeleteRunningUseCase {
	suspend operator fun invoke(id: String): Flow<Resource<Boolean>>
}
