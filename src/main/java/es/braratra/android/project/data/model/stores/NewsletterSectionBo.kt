/*
 * Immutable pair of a section name and its description, both plain strings.
 */
package es.braratra.android.project.data.model.stores

data class NewsletterSectionBo(
    val name: String, val description: String
)
