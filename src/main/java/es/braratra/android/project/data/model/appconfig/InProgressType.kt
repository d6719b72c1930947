/*
 * Parses an in-progress item kind into one of four singleton objects, with unmatched text giving
 * Unknown.
 */
package es.braratra.android.project.data.model.appconfig

import java.util.Locale

/**
 * value keeps the lowercase constant, not the caller's original casing.
 */
sealed class InProgressType(val value: String) {
    data object Workout: InProgressType(WORKOUT_VALUE)
    data object Challenge : InProgressType(CHALLENGE_VALUE)
    data object RunningChallenge : InProgressType(RUNNING_CHALLENGE_VALUE)
    data object Unknown : InProgressType(UNKNOWN_VALUE)

    companion object {
        private const val CHALLENGE_VALUE: String = "classchallenge"
        private const val RUNNING_CHALLENGE_VALUE: String = "runningchallenge"
        private const val UNKNOWN_VALUE: String = "unknown"
        private const val WORKOUT_VALUE: String = "workout"

        fun newInstance(value: String): InProgressType {
            // The constants are already lowercase, so they are compared directly;
            // "RunningChallenge" matches RUNNING_CHALLENGE_VALUE, and "unknown" and unmatched
            // strings both give Unknown.
            return when(value.lowercase(Locale.ROOT)) {
                RUNNING_CHALLENGE_VALUE -> { RunningChallenge }
                CHALLENGE_VALUE -> { Challenge }
                WORKOUT_VALUE -> { Workout }
                else -> { Unknown }
            }
        }
    }
}
