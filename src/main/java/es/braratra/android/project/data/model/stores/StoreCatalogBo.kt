/*
 * Immutable triple of Long id, Int type and String identifier, compared by value.
 */
package es.braratra.android.project.data.model.stores

data class StoreCatalogBo (
        val id: Long,
        val type: Int,
        val identifier: String
)
