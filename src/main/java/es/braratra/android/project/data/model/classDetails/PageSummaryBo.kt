/*
 * Same fields as PageBo minus template and sections; the two types are unrelated.
 */
package es.braratra.android.project.data.model.classDetails

data class PageSummaryBo (
    val id: String,
    val imageUrl: String,
    val largeImageUrl: String,
    val videoHlsUrl: String,
    val title: String,
    val description: String
)
