/*
 * Immutable record of a carousel scroll: its visible range, state value, backing list and
 * identifiers, with isSnappedScroll false unless set.
 */
package es.braratra.sdosproject.inditexcms.ui.widget

data class CarouselScrollData(
        val firstVisiblePosition: Int,
        val lastVisiblePosition: Int,
        val state: Int,
        val dataList: List<*>?,
        val id: String?,
        val carouselType: String?,
        val isSnappedScroll: Boolean = false
)
