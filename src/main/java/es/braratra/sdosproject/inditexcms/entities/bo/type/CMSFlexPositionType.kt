/*
 * Turns a raw position string into one of four singleton subtypes, so callers can match
 * exhaustively with when over a closed set. The companion holds the accepted strings and the
 * factory.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

sealed class CMSFlexPositionType {

    companion object {
        private const val POSITION_LOCATION_RIGHT = "right"
        private const val POSITION_LOCATION_LEFT = "left"
        private const val POSITION_LOCATION_TOP = "top"
        private const val POSITION_LOCATION_BOTTOM = "bottom"

        /**
         * Null, unknown or differently-cased input such as "Right" falls back to
         * FlexPositionLocationTop, the same result as "top".
         */
        @JvmStatic
        fun newInstance(value: String?) = when (value) {
            POSITION_LOCATION_RIGHT -> FlexPositionLocationRight
            POSITION_LOCATION_LEFT -> FlexPositionLocationLeft
            POSITION_LOCATION_BOTTOM -> FlexPositionLocationBottom
            POSITION_LOCATION_TOP -> FlexPositionLocationTop
            else -> FlexPositionLocationTop
        }
    }

    object FlexPositionLocationRight : CMSFlexPositionType()
    object FlexPositionLocationLeft : CMSFlexPositionType()
    object FlexPositionLocationTop : CMSFlexPositionType()
    object FlexPositionLocationBottom : CMSFlexPositionType()

}
