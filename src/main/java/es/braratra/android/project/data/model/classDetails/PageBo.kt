/*
 * Immutable page model holding media URLs, text, a template string and a list of PageSectionBo
 * entries.
 */
package es.braratra.android.project.data.model.classDetails

data class PageBo (
    val id: String,
    val imageUrl: String,
    val largeImageUrl: String,
    val videoHlsUrl: String,
    val title: String,
    val description: String,
    val template: String,
    val sections: List<PageSectionBo>
)
