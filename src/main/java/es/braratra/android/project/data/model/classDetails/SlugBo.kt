/*
 * Immutable name, type and code strings; type is a plain String, not PagesType.
 */
package es.braratra.android.project.data.model.classDetails

data class SlugBo (
    val name: String,
    val type: String,
    val code: String
)
