/*
 * Fetches the store detail by suspending on getStore().loadFromNetwork().await() and returning
 * that single Resource, whose StoreBo may be null.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.Resource
import store.StoreRepository

class GetStoreDetailUseCaseImpl constructor(
    private val storeRepository: StoreRepository
) : GetStoreDetailUseCase {

    override suspend fun invoke(): Resource<StoreBo?> {
        return storeRepository.getStore().loadFromNetwork().await()
    }
}
