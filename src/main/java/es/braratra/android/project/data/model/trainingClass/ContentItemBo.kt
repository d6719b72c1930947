/*
 * Describes a content entry by id, title, two image URLs and a featured flag.
 */
package es.braratra.android.project.data.model.trainingClass

data class ContentItemBo (
        val id: String,
        val title: String,
        val imageUrl: String,
        val largeImageUrl: String,
        val featured: Boolean,
)
