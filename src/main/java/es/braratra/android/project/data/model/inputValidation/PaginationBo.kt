/*
 * Immutable value holding three integer paging fields: total, offset and limit.
 */
package es.braratra.android.project.data.model.inputValidation

data class PaginationBo(
    val total: Int,
    val offset: Int,
    val limit: Int
)
