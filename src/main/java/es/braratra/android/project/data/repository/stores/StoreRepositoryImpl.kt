/*
 * Serves the store list and one store's detail. Each call wraps a single remote data source call
 * in a new anonymous RemoteResponse and returns its response. The detail's nullable type carries a
 * null store through to the caller unchanged.
 */
package es.braratra.android.project.data.repository.stores

import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import store.StoreRepository
import es.braratra.android.project.data.remote.stores.StoreRemoteDataSource

class StoreRepositoryImpl(val remoteDataSource: StoreRemoteDataSource) : StoreRepository {

    override fun getData(): LocalResponseSource<List<StoreBo>> = object : RemoteResponse<List<StoreBo>>() {
        override suspend fun requestRemoteCall(): List<StoreBo> = remoteDataSource.getStoreList()
    }.response

    override fun getStore(): LocalResponseSource<StoreBo?> = object : RemoteResponse<StoreBo?>() {
        override suspend fun requestRemoteCall(): StoreBo? = remoteDataSource.getStoreDetail()
    }.response
}
