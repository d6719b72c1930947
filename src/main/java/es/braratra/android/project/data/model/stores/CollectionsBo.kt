/*
 * Groups a list of CollectionBo entries under one string id; equality compares both.
 */
package es.braratra.android.project.data.model.stores

data class CollectionsBo(
    val id: String,
    val collections: List<CollectionBo>
)
