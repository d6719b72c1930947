/*
 * Immutable value holding an id, a description and a Boolean flag, compared field by field.
 */
package es.braratra.android.project.data.model.home.products

data class ProductJoinLifeBo(
    val id: String,
    val description: String,
    val isJoinLife: Boolean
)
