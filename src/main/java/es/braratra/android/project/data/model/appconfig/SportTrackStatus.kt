/*
 * Lists the states of a sport track as Serializable singletons keyed by an integer code, and the
 * companion turns a code back into its state.
 */
package es.braratra.android.project.data.model.appconfig

import java.io.Serializable

/**
 * Codes do not follow declaration order: AutoPaused holds 3 and Active holds 2, so newInstance(3)
 * gives AutoPaused.
 */
sealed class SportTrackStatus(val code: Int) : Serializable {

    data object UserPaused : SportTrackStatus(1) {
        private const val serialVersionUID: Long = 1
    }

    data object AutoPaused : SportTrackStatus(3) {
        private const val serialVersionUID: Long = 1
    }

    data object Active : SportTrackStatus(2) {
        private const val serialVersionUID: Long = 1
    }

    data object Resumed : SportTrackStatus(4) {
        private const val serialVersionUID: Long = 1
    }

    data object Ended : SportTrackStatus(5) {
        private const val serialVersionUID: Long = 1
    }

    /**
     * Unknown stays out of the lookup list, yet code 0, any negative code and anything above 5
     * still reach it through the fallback.
     */
    data object Unknown : SportTrackStatus(0) {
        private const val serialVersionUID: Long = 1
    }

    companion object {
        private const val serialVersionUID: Long = 1

        /** The state of [code]; a code of no state gives Unknown. */
        fun newInstance(code: Int): SportTrackStatus =
            listOf(UserPaused, Active, AutoPaused, Resumed, Ended).firstOrNull { it.code == code } ?: Unknown
    }
}
