/*
 * Holds one content item's id, title, two image URLs, and featured and selected flags. The
 * companion builds a copy differing only in selection.
 */
package es.braratra.android.project.sportclasses.vo

import java.io.Serializable

data class ContentItemVo(
    val id: String,
    val title: String,
    val imageUrl: String,
    val largeImageUrl: String,
    val featured: Boolean,
    val selected: Boolean
) : Serializable {

    companion object {
        /**
         * Fixed version id, checked when a serialized instance is read back.
         */
        private const val serialVersionUID: Long = 1

        /** Copies [vo] with only the selection state changed. */
        fun copyWithSelected(vo: ContentItemVo, selected: Boolean) = ContentItemVo(
            id = vo.id,
            title = vo.title,
            imageUrl = vo.imageUrl,
            largeImageUrl = vo.largeImageUrl,
            featured = vo.featured,
            selected = selected,
        )
    }

}
