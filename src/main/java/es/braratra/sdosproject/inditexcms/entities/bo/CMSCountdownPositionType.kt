/*
 * Turns a position string into one of three countdown placement types, or null when the string is
 * not recognised.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

sealed class CMSCountdownPositionType {
    class Center : CMSCountdownPositionType()
    class End : CMSCountdownPositionType()
    class Start : CMSCountdownPositionType()

    companion object {
        private const val CENTER_POSITION = "center"
        private const val END_POSITION = "end"
        private const val START_POSITION = "start"

        /**
         * Matching is exact and case-sensitive, so "Center", "" or null all return null; each call
         * builds a new instance and equals is not overridden, so check results with is rather than
         * ==.
         */
        fun getPositionType(position: String?): CMSCountdownPositionType? =
            when (position) {
                START_POSITION -> Start()
                END_POSITION -> End()
                CENTER_POSITION -> Center()
                else -> null
            }
    }
}
