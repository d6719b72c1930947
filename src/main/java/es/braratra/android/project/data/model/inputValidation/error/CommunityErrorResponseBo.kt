/*
 * Immutable error value with type, integer status, title and detail text.
 */
package es.braratra.android.project.data.model.inputValidation.error

data class CommunityErrorResponseBo(
    val type: String,
    val status: Int,
    val title: String,
    val detail: String,
)
