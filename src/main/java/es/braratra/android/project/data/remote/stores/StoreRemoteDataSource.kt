package es.braratra.android.project.data.remote.stores

import es.braratra.android.project.data.model.stores.StoreBo

/** The store calls of the server; failures come as KoreException. */
interface StoreRemoteDataSource {
	suspend fun getStoreList(): List<StoreBo>
	suspend fun getStoreDetail(): StoreBo
}
