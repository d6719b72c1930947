/*
 * Maps raw history type strings to enum constants, ignoring letter case. getHistoryItemType
 * lowercases its input and compares it with lowercased constant strings. Null, unmatched or
 * unexpected input becomes UNKNOWN, so callers never get an exception or a null.
 */
package es.braratra.android.project.data.model.history

import java.util.Locale

/**
 * UNKNOWN has no matching string value and only comes from the else branch of getHistoryItemType.
 */
enum class HistoryItemTypeEnum {
    WATCHED_VIDEO,
    SPORT_TRACK,
    WORKOUT,
    CHALLENGE,
    RUNNING_CHALLENGE,
    ATTENDED_EVENT,
    IN_PROGRESS,
    UNKNOWN;

    companion object {
        /**
         * The constants are in camel case, which is why they are lowercased at comparison time
         * rather than compared as written.
         */
        private const val WATCHED_VIDEO_VALUE = "watchedVideo"
        private const val SPORT_TRACK_VALUE = "sportTrack"
        private const val WORKOUT_VALUE = "workout"
        private const val CHALLENGE_VALUE = "challenge"
        private const val RUNNING_CHALLENGE_VALUE = "runningChallenge"
        private const val ATTENDED_EVENT_VALUE = "attendedEvent"
        private const val IN_PROGRESS_VALUE = "inProgress"

        /**
         * For example, "SportTrack" becomes "sporttrack", which equals the lowercased
         * "sportTrack", so the result is SPORT_TRACK. A null value matches no branch, so the
         * result is UNKNOWN.
         */
        fun getHistoryItemType(value: String?): HistoryItemTypeEnum {
            // Locale.ROOT keeps case conversion the same on every device locale, so
            // language-specific rules such as Turkish dotless i cannot break a match.
            val typeFounded = value?.lowercase(Locale.ROOT)

            // Case-insensitive match: both sides are lowercased
            return when (typeFounded) {
                // Each branch lowercases its constant again on every call. Adding a new type takes
                // a constant, an enum entry and a branch here.
                WATCHED_VIDEO_VALUE.lowercase(Locale.ROOT) -> WATCHED_VIDEO
                SPORT_TRACK_VALUE.lowercase(Locale.ROOT) -> SPORT_TRACK
                WORKOUT_VALUE.lowercase(Locale.ROOT) -> WORKOUT
                CHALLENGE_VALUE.lowercase(Locale.ROOT) -> CHALLENGE
                RUNNING_CHALLENGE_VALUE.lowercase(Locale.ROOT) -> RUNNING_CHALLENGE
                ATTENDED_EVENT_VALUE.lowercase(Locale.ROOT) -> ATTENDED_EVENT
                IN_PROGRESS_VALUE.lowercase(Locale.ROOT) -> IN_PROGRESS
                else -> UNKNOWN
            }
        }
    }
}
