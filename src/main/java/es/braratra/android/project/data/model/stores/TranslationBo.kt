/*
 * Immutable key–value pair of non-null strings; instances are equal only when both key and value
 * match.
 */
package es.braratra.android.project.data.model.stores

data class TranslationBo (
        val key: String,
        val value: String
)
