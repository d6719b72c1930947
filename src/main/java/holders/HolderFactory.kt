package holders

import collections.CollectionsAdapter
import collections.CollectionsCallbacks
import products.ProductListAdapter

/** Gives each row of the new home its adapter, keeping the one a row already has. */
interface HolderFactory {
	fun getProductsAdapter(sectionId: Int): ProductListAdapter
	fun getCollectionsAdapter(sectionId: Int, cmsSlug: String?): CollectionsAdapter
	fun getCollectionsCallbacks(cmsSlug: String, sectionId: Int, showSharing: Boolean): CollectionsCallbacks?
}
