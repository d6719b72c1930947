/*
 * Lists the kinds of training content as singleton data objects, each holding a code. Each kind
 * maps to a content type, a deep-link segment and a typology label. Two parsers work in the
 * reverse direction: newInstance reads the code, and newInstanceByContent reads the content type.
 * Both ignore case and return Unknown when nothing matches. RunningChallenge has no content type
 * of its own, so newInstanceByContent never returns it.
 */
package es.braratra.android.project.data.model.appconfig

sealed class TrainingType(val code: String) {

    data object Video : TrainingType(VIDEO_TYPE)

    data object Workout : TrainingType(WORKOUT_TYPE)

    data object HowTo : TrainingType(HOW_TO_TYPE)

    data object Challenge : TrainingType(CHALLENGE_TYPE)

    data object RunningChallenge : TrainingType(RUNNING_CHALLENGE_TYPE)

    data object Unknown : TrainingType("")

    /**
     * The when over the sealed this has no else branch, so adding a subtype will not compile until
     * every mapper here handles it.
     */
    fun getContentType(): String =
        when (this) {
            is Video -> VIDEO_CONTENT_TYPE
            is Workout -> WORKOUT_CONTENT_TYPE
            is HowTo -> HOW_TO_CONTENT_TYPE
            is Challenge -> CHALLENGE_CONTENT_TYPE
            is RunningChallenge -> ""
            is Unknown -> ""
        }

    fun getDeepLinkByType(): String =
        when (this) {
            is Video -> DEEP_LINK_SESSIONS
            is Workout -> DEEP_LINK_WORKOUTS
            is HowTo -> DEEP_LINK_HOW_TO
            is Challenge -> DEEP_LINK_CHALLENGES
            is RunningChallenge-> DEEP_LINK_RUNNING_CHALLENGES
            is Unknown -> ""
        }

    /**
     * Challenge and RunningChallenge share the label "reto". Unknown returns null, which makes
     * this the only mapper with a nullable result.
     */
    fun getTypology():String? = when(this) {
            is Video -> VIDEO_TYPOLOGY
            is Workout -> WORKOUT_TYPOLOGY
            is HowTo -> HOW_TO_TYPOLOGY
            is Challenge, is RunningChallenge -> CHALLENGE_TYPOLOGY
            is Unknown -> null
        }


    companion object {

        private const val VIDEO_TYPE = "Video"
        private const val WORKOUT_TYPE = "Workout"
        private const val HOW_TO_TYPE = "HowTo"
        private const val CHALLENGE_TYPE = "Challenge"
        private const val RUNNING_CHALLENGE_TYPE = "runningChallenge"

        private const val VIDEO_CONTENT_TYPE = "class"
        private const val WORKOUT_CONTENT_TYPE = "programs"
        private const val HOW_TO_CONTENT_TYPE = "howto"
        private const val CHALLENGE_CONTENT_TYPE = "challenges"


        private const val DEEP_LINK_SESSIONS = "sessions"
        private const val DEEP_LINK_WORKOUTS = "workouts"
        private const val DEEP_LINK_HOW_TO = "howtos"
        private const val DEEP_LINK_CHALLENGES = "challenges"
        private const val DEEP_LINK_RUNNING_CHALLENGES = "runningChallenges"


        private const val VIDEO_TYPOLOGY = "sesión"
        private const val WORKOUT_TYPOLOGY = "programa"
        private const val HOW_TO_TYPOLOGY = "howto"
        private const val CHALLENGE_TYPOLOGY = "reto"


        /**
         * The input is lowercased again in each branch. For example, "howto" gives HowTo and
         * "RUNNINGCHALLENGE" gives RunningChallenge; anything else gives Unknown.
         */
        fun newInstance(code: String): TrainingType {
            return when {
                code.lowercase() == VIDEO_TYPE.lowercase() -> Video
                code.lowercase() == WORKOUT_TYPE.lowercase() -> Workout
                code.lowercase() == HOW_TO_TYPE.lowercase() -> HowTo
                code.lowercase() == CHALLENGE_TYPE.lowercase() -> Challenge
                code.lowercase() == RUNNING_CHALLENGE_TYPE.lowercase() -> RunningChallenge
                else -> Unknown
            }
        }

        /**
         * A null contentType makes each safe call yield null, which equals none of the strings, so
         * it ends in Unknown. "Programs" gives Workout.
         */
        fun newInstanceByContent(contentType: String?): TrainingType {
            return when {
                contentType?.lowercase() == VIDEO_CONTENT_TYPE.lowercase() -> Video
                contentType?.lowercase() == WORKOUT_CONTENT_TYPE.lowercase() -> Workout
                contentType?.lowercase() == HOW_TO_CONTENT_TYPE.lowercase() -> HowTo
                contentType?.lowercase() == CHALLENGE_CONTENT_TYPE.lowercase() -> Challenge
                else -> Unknown
            }
        }
    }
}
