/*
 * Maps the hyphenated position strings of the content data to the placements of an audio icon.
 * Each enum constant has one private string key in the companion. getPositionType matches these
 * keys exactly and case-sensitively. Any other input, null included, falls back to BOTTOM_RIGHT.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

enum class CMSAudioIconPositionType {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT,
    CENTER_LEFT,
    CENTER,
    CENTER_RIGHT,
    ABOVE_TEXT,
    BELOW_TEXT;

    companion object {

        private const val TOP_LEFT_POSITION = "top-left"
        private const val TOP_CENTER_POSITION = "top-center"
        private const val TOP_RIGHT_POSITION = "top-right"
        private const val BOTTOM_LEFT_POSITION = "bottom-left"
        private const val BOTTOM_CENTER_POSITION = "bottom-center"
        private const val BOTTOM_RIGHT_POSITION = "bottom-right"
        private const val CENTER_LEFT_POSITION = "center-left"
        /**
         * The middle placement is keyed by the two-part string "center-center", not by plain
         * "center".
         */
        private const val CENTER_POSITION = "center-center"
        private const val CENTER_RIGHT_POSITION = "center-right"
        /**
         * The text-relative placements use the keys "top-text" and "bottom-text", which differ
         * from their constant names.
         */
        private const val ABOVE_TEXT_POSITION = "top-text"
        private const val BELOW_TEXT_POSITION = "bottom-text"

        @JvmStatic
        fun getPositionType(position: String?): CMSAudioIconPositionType {
            return when (position) {
                TOP_LEFT_POSITION -> TOP_LEFT
                TOP_CENTER_POSITION -> TOP_CENTER
                TOP_RIGHT_POSITION -> TOP_RIGHT
                BOTTOM_LEFT_POSITION -> BOTTOM_LEFT
                BOTTOM_CENTER_POSITION -> BOTTOM_CENTER
                BOTTOM_RIGHT_POSITION -> BOTTOM_RIGHT
                CENTER_LEFT_POSITION -> CENTER_LEFT
                CENTER_POSITION -> CENTER
                CENTER_RIGHT_POSITION -> CENTER_RIGHT
                ABOVE_TEXT_POSITION -> ABOVE_TEXT
                BELOW_TEXT_POSITION -> BELOW_TEXT
                else -> BOTTOM_RIGHT
            }
        }
    }
}
