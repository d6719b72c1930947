/*
 * Parses a tab content-type string into one of three singleton subtypes.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

sealed class CMSTabType {

    companion object {
        private const val TEXT_VALUE = "text"
        private const val ICON_VALUE = "icon"
        private const val ICON_AND_TEXT_VALUE = "icon-and-text"

        /**
         * "icon-and-text" must match whole to give IconAndText; null or any other string, "icon
         * text" for one, yields Text.
         */
        @JvmStatic
        fun newInstance(value: String?) = when (value) {
            ICON_VALUE -> Icon
            ICON_AND_TEXT_VALUE -> IconAndText
            TEXT_VALUE -> Text
            else -> Text
        }
    }

    object Text : CMSTabType()
    object Icon : CMSTabType()
    object IconAndText : CMSTabType()
}
