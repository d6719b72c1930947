/*
 * Maps a free-form collection style string to one of a fixed set of subclasses, with Unknown as
 * the catch-all. Each result keeps the canonical upper-case constant in type, not the raw input.
 */
package es.braratra.android.project.data.model.appconfig

import java.util.Locale

/**
 * Representation of the new home collection style parameter.
 */
sealed class NewHomeCmsCollectionType(val type: String) {

    class Large : NewHomeCmsCollectionType(LARGE)
    class Medium : NewHomeCmsCollectionType(MEDIUM)
    class Small : NewHomeCmsCollectionType(SMALL)
    class SmallRectangle : NewHomeCmsCollectionType(SMALL_RECTANGLE)
    class Unknown : NewHomeCmsCollectionType(UNKNOWN)

    companion object {
        private const val LARGE = "LARGE"
        private const val MEDIUM = "MEDIUM"
        private const val SMALL_RECTANGLE = "SMALL_RECTANGLE"
        private const val SMALL = "SMALL"
        private const val UNKNOWN = "UNKNOWN"

        /**
         * Matching ignores case, so "small_rectangle" yields SmallRectangle with type
         * "SMALL_RECTANGLE". Each call builds a new instance of a plain class, so identify results
         * with is checks rather than ==.
         */
        fun newInstance(type: String): NewHomeCmsCollectionType =
            when (type.lowercase(Locale.ROOT)) {
                LARGE.lowercase(Locale.ROOT) -> Large()
                MEDIUM.lowercase(Locale.ROOT) -> Medium()
                SMALL.lowercase(Locale.ROOT) -> Small()
                SMALL_RECTANGLE.lowercase(Locale.ROOT) -> SmallRectangle()
                else -> Unknown()
            }
    }
}
