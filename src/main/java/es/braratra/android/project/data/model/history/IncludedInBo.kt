/*
 * Immutable pair of an id and history item type, compared by both.
 */
package es.braratra.android.project.data.model.history

data class IncludedInBo(
    val id: String,
    val type: HistoryItemTypeEnum,
)
