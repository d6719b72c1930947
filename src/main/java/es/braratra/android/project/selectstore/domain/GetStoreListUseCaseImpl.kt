/*
 * Provides the store list as a flow of Resource-wrapped StoreBo lists by handing the whole call to
 * the store repository.
 */
package es.braratra.android.project.selectstore.domain

import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import store.StoreRepository

class GetStoreListUseCaseImpl(
    @JvmField val storeRepository: StoreRepository
) : GetStoreListUseCase {
    /**
     * The use case neither filters nor maps anything; the flow is just the result of getData
     * converted with asFlow.
     */
    override suspend fun invoke(): Flow<Resource<List<StoreBo>>> = storeRepository.getData().asFlow()
}
