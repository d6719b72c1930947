/*
 * Immutable record of fifteen non-null strings plus an Int position, so an absent value must still
 * be passed as some string.
 */
package es.braratra.android.project.data.model.stores

/**
 * As a data class, two instances are equal only when all sixteen properties match.
 */
data class PropsBo (
        val actionUrl: String,
        val elementId: String,
        val image: String,
        val video: String,
        val position: Int,
        val title: String,
        val subtitle: String,
        val link: String,
        val color: String,
        val type: String,
        val dataEvent: String,
        val content: String,
        val searchQuery: String,
        val description: String,
        val tabletVideoUrl: String,
        val tabletImageUrl: String
)
