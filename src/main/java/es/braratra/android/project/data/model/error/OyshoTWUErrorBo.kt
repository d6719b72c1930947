/*
 * Immutable error payload with code, text fields, status, key and nested cause entries.
 */
package es.braratra.android.project.data.model.error

data class OyshoTWUErrorBo(
    val code: Int,
    val title: String,
    val description: String,
    val detail: String,
    val status: String,
    val key: String,
    val causes: List<OyshoTrainingCauseErrorBo>
)
