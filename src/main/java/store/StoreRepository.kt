package store

import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The stores the app can be used in, and the detail of the store chosen in the session. */
interface StoreRepository {
	fun getData(): LocalResponseSource<List<StoreBo>>
	fun getStore(): LocalResponseSource<StoreBo?>

	/** Told once the user saved a store; the lists are not cached, so nothing is to reload. */
	fun onStoreSaved() {}
}
