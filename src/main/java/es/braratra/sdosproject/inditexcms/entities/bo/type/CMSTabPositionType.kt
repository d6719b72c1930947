/*
 * Parses a tab-bar position string into one of six singleton subtypes, each pairing a vertical
 * edge with a horizontal alignment. The companion keeps the hyphenated keys and the factory. The
 * subtypes carry no data, so identity comparison or when matching is enough to tell them apart.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

sealed class CMSTabPositionType {

    companion object {
        private const val TOP_LEFT_VALUE = "top-left"
        private const val TOP_RIGHT_VALUE = "top-right"
        private const val TOP_CENTER_VALUE = "top-center"
        private const val BOTTOM_LEFT_VALUE = "bottom-left"
        private const val BOTTOM_RIGHT_VALUE = "bottom-right"
        private const val BOTTOM_CENTER_VALUE = "bottom-center"

        /**
         * Exact match only; null or any other string, including a different case like "Top-Left",
         * resolves to TopLeft.
         */
        @JvmStatic
        fun newInstance(value: String?) = when (value) {
            TOP_RIGHT_VALUE -> TopRight
            BOTTOM_LEFT_VALUE -> BottomLeft
            BOTTOM_RIGHT_VALUE -> BottomRight
            BOTTOM_CENTER_VALUE -> BottomCenter
            TOP_CENTER_VALUE -> TopCenter
            TOP_LEFT_VALUE -> TopLeft
            else -> TopLeft
        }
    }

    object TopLeft : CMSTabPositionType()
    object TopRight : CMSTabPositionType()
    object TopCenter : CMSTabPositionType()
    object BottomLeft : CMSTabPositionType()
    object BottomRight : CMSTabPositionType()
    object BottomCenter : CMSTabPositionType()
}
