/*
 * Parses a tab transition string into one of three singleton subtypes.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

sealed class CMSTabTransitionType {

    companion object {
        private const val NONE_VALUE = "none"
        private const val FADE_VALUE = "fadein"
        private const val SLIDE_VALUE = "slicein"

        /**
         * Only the three constants match, exactly and case-sensitively; null or any other string
         * yields None, the same as "none".
         */
        @JvmStatic
        fun newInstance(value: String?) = when (value) {
            FADE_VALUE -> Fade
            SLIDE_VALUE -> Slide
            NONE_VALUE -> None
            else -> None
        }
    }

    object Slide : CMSTabTransitionType()
    object Fade : CMSTabTransitionType()
    object None : CMSTabTransitionType()
}
