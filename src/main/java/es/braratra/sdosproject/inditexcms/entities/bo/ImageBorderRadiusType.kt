/*
 * Maps a border radius keyword to one of four subtypes, each keeping the raw string in value, so
 * callers can branch on the subtype returned by getImageBorderRadiusType.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

sealed class ImageBorderRadiusType(val value: String) {
    companion object {
        private const val IMAGE_BORDER_RADIUS_TYPE_ROUND = "round"
        private const val IMAGE_BORDER_RADIUS_TYPE_SEMI_ROUND = "semi-round"
        private const val IMAGE_BORDER_RADIUS_TYPE_STRAIGHT = "straight"
        private const val IMAGE_BORDER_RADIUS_TYPE_CUSTOM = "custom"

        @JvmStatic
        fun getImageBorderRadiusType(value: String?) = value?.let {
            when (value) {
                IMAGE_BORDER_RADIUS_TYPE_ROUND -> Round(value)
                IMAGE_BORDER_RADIUS_TYPE_SEMI_ROUND -> SemiRound(value)
                IMAGE_BORDER_RADIUS_TYPE_STRAIGHT -> Straight(value)
                IMAGE_BORDER_RADIUS_TYPE_CUSTOM -> Custom(value)
                else -> Straight(value)
            }
        }
    }

    class Round(value: String) : ImageBorderRadiusType(value)
    class SemiRound(value: String) : ImageBorderRadiusType(value)
    class Straight(value: String) : ImageBorderRadiusType(value)
    class Custom(value: String) : ImageBorderRadiusType(value)
}
