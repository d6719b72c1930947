/*
 * Parses a tab style string into one of three singleton subtypes for exhaustive matching.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

sealed class CMSTabStyleType {

    companion object {
        private const val ROUNDED_VALUE = "rounded"
        private const val BOX_VALUE = "box"
        private const val SOLID_VALUE = "solid"

        /**
         * Null or any unlisted string, for example "Box", defaults to RoundedStyle.
         */
        @JvmStatic
        fun newInstance(value: String?) = when (value) {
            BOX_VALUE -> BoxStyle
            SOLID_VALUE -> SolidStyle
            ROUNDED_VALUE -> RoundedStyle
            else -> RoundedStyle
        }
    }

    object RoundedStyle : CMSTabStyleType()
    object BoxStyle : CMSTabStyleType()
    object SolidStyle : CMSTabStyleType()
}
