/*
 * Resolves a playlist type string to a singleton data object, falling back to Unknown. Because
 * each case is a data object, results can be compared with == and print their own name through
 * toString. Each object's type holds its upper-case constant.
 */
package es.braratra.android.project.data.model.appconfig

import java.util.Locale

/**
 * Representation of the playlist types.
 */
sealed class PlaylistType(val type: String) {

    data object Create : PlaylistType(CREATE)
    data object Download : PlaylistType(DOWNLOAD)
    data object Favorites : PlaylistType(FAVORITES)
    data object ChallengesStarted : PlaylistType(CHALLENGES_STARTED)
    data object ProgramsStarted : PlaylistType(PROGRAMS_STARTED)
    data object UserDefined : PlaylistType(USER_DEFINED)
    data object Unknown : PlaylistType(UNKNOWN)

    companion object {
        private const val CREATE = "CREATE"
        private const val DOWNLOAD = "DOWNLOAD"
        private const val FAVORITES = "FAVORITES"
        private const val CHALLENGES_STARTED = "CHALLENGES_STARTED"
        private const val PROGRAMS_STARTED = "PROGRAMS_STARTED"
        private const val USER_DEFINED = "USER_DEFINED"
        private const val UNKNOWN = "UNKNOWN"

        /**
         * The input is lower-cased with Locale.ROOT and matched against the lower-cased constants,
         * so "challenges_started" returns ChallengesStarted, whose type is "CHALLENGES_STARTED".
         * Any other string, including "unknown", falls to the else branch.
         */
        fun newInstance(type: String): PlaylistType =
            when (type.lowercase(Locale.ROOT)) {
                CREATE.lowercase(Locale.ROOT) -> Create
                DOWNLOAD.lowercase(Locale.ROOT) -> Download
                FAVORITES.lowercase(Locale.ROOT) -> Favorites
                CHALLENGES_STARTED.lowercase(Locale.ROOT) -> ChallengesStarted
                PROGRAMS_STARTED.lowercase(Locale.ROOT) -> ProgramsStarted
                USER_DEFINED.lowercase(Locale.ROOT) -> UserDefined
                else -> Unknown
            }
    }
}
