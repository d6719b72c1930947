/*
 * Holds one page's data as read from JSON, with every field nullable; PageDtoJsonAdapter fills it
 * and sets a field to null when its key is absent.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageDto(
    val id: String?,
    val imageUrl: String?,
    val largeImageUrl: String?,
    val videoHlsUrl: String?,
    val title: String?,
    val description: String?,
    val template: String?,
    val sections: List<PageSectionDto>?,
) {

    companion object {
        const val NO_ID = "-1"
    }
}
