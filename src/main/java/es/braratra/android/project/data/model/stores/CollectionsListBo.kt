/*
 * Wraps a list of CollectionsBo groups; equality compares the lists element by element.
 */
package es.braratra.android.project.data.model.stores

data class CollectionsListBo(
    val collectionsList: List<CollectionsBo>
)
