package es.braratra.sdosproject.inditexcms.entities.bo

import java.util.Locale

/**
 * Accordion header icon
 * @property iconCollapsed Icon for item (collapsed)
 * @property iconExpanded Icon for item (expanded)
 * @property position Left or Right
 * @property width Parsed width
 * @property height Parsed height
 * */
data class CMSAccordionHeaderIconBO(
    val iconCollapsed: CMSImageBO? = null,
    val iconExpanded: CMSImageBO? = null,
    val position: PositionType? = null,
    val width: String? = null,
    val height: String? = null
) {

    enum class PositionType {
        LEFT,
        RIGHT,
        UNKNOWN;

        companion object {

            @JvmStatic
            fun getPositionType(position: String?): PositionType {
                // Matching ignores case, and Locale.ROOT keeps lowercasing independent of the
                // device locale. Null or any other text maps to UNKNOWN.
                return when (position?.lowercase(Locale.ROOT)) {
                    LEFT.name.lowercase(Locale.ROOT) -> LEFT
                    RIGHT.name.lowercase(Locale.ROOT) -> RIGHT
                    else -> UNKNOWN
                }
            }

        }
    }

}
