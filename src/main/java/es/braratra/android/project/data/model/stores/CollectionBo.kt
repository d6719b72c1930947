/*
 * Immutable value holding a named collection with its PropsBo and segment string.
 */
package es.braratra.android.project.data.model.stores

data class CollectionBo(
    val name: String,
    val props: PropsBo,
    val segment: String
)
