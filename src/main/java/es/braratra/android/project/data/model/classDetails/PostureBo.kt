/*
 * Immutable id, name and image URL triple; equality compares all three.
 */
package es.braratra.android.project.data.model.classDetails

data class PostureBo (
    val id: String,
    val name: String,
    val imageUrl: String
)
