/*
 * Maps an optional sport id to one of four sport singletons, or to Unknown. Each known sport takes
 * its code from a public constant, and its description is that constant upper-cased, so Running
 * has code "running" and description "RUNNING".
 */
package es.braratra.android.project.data.model.appconfig

/**
 * Representation of the different available sports
 * @property code, the code for sport
 * @property description, what it is showed in the app for this sport
 */
sealed class SportType(val code: String, val description: String) {
    data object Fitness : SportType(
        code = SPORT_FITNESS,
        description = SPORT_FITNESS.uppercase()
    )

    data object Pilates : SportType(
        code = SPORT_PILATES,
        description = SPORT_PILATES.uppercase()
    )

    data object Running : SportType(
        code = SPORT_RUNNING,
        description = SPORT_RUNNING.uppercase()
    )

    data object Yoga : SportType(
        code = SPORT_YOGA,
        description = SPORT_YOGA.uppercase()
    )

    /**
     * Fallback with an empty code and description, returned for null or unrecognised ids.
     */
    data object Unknown : SportType(
        code = "",
        description = ""
    )

    companion object {
        const val SPORT_FITNESS = "fitness"
        const val SPORT_PILATES = "pilates"
        const val SPORT_RUNNING = "running"
        const val SPORT_YOGA = "yoga"

        /**
         * A null id leaves sportCode null, which equals no constant and so yields Unknown.
         * Otherwise matching ignores case, so "Pilates" returns Pilates.
         */
        fun newInstance(sportId: String?): SportType {
            val sportCode = sportId?.lowercase()
            return when {
                SPORT_RUNNING.lowercase() == sportCode -> Running
                SPORT_YOGA.lowercase() == sportCode -> Yoga
                SPORT_FITNESS.lowercase() == sportCode -> Fitness
                SPORT_PILATES.lowercase() == sportCode -> Pilates
                else -> Unknown
            }
        }
    }
}
