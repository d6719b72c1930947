package cms

import adapter.CmsAdapter
import products.ProductListAdapter

/** Gives each home row its CMS page or product list adapter, keeping the one a row already has. */
interface CmsAdapterFactory {
	fun createCmsAdapter(slug: String, position: Int, authentication: Boolean): CmsAdapter
	fun createProductListAdapter(position: Int): ProductListAdapter
}
