/*
 * Immutable value pairing a name with an image URL string.
 */
package es.braratra.android.project.data.model.classDetails

data class IconItemBo (
    val name: String,
    val imageUrl: String
)
