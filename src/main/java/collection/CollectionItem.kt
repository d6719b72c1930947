package collection

import es.braratra.android.project.data.model.stores.CollectionBo

/** A search category of the class catalogue: one collection of the store's CMS. */
data class CollectionItem(val collection: CollectionBo)
