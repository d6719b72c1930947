/*
 * Supplies the store list as a flow of Resource states, obtained from a suspending call.
 */
package es.braratra.android.project.selectstore.domain

import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetStoreListUseCase {
	suspend operator fun invoke(): Flow<Resource<List<StoreBo>>>
}
