/*
 * Sends analytics events for a class detail screen: a screen view keyed by a shortened title, and
 * workout or challenge lifecycle events. Every companion tracking function goes through
 * sendTrainingAnalytics, which checks the training type, builds the matching payload and passes it
 * to the workout or challenge callback; any other type sends nothing. The instance methods only
 * delegate to companion functions, so these events can also be sent without a view model instance.
 */
package es.braratra.android.project.classdetails.ui.viewModel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.ChallengeAo
import es.braratra.android.project.analytics.ao.WorkoutAo
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.appconfig.TrainingType

class ClassDetailsAnalyticsViewModel : BaseViewModel() {

    var trackingEnabled: Boolean = false

    fun trackScreenView(id: String, title: String) {
        // Keeps the text after the last slash and drops any query part, so "a/b/c?x=1" becomes
        // "c". A title with no slash is kept whole, up to any "?".
        val parts = title.split("/")
        val streamlinedTitle = parts.last().substringBefore("?")
        AnalyticsHelper.onSelectExclusiveProduct("https://www.store.example/", id, streamlinedTitle)
    }

    /** Tracks the detail screen of a workout or challenge being shown. */
    fun trackAnalytics(type: TrainingType?, id: String) = trackWorkoutScreenShown(type, id)

    /** Tracks the start of a workout or challenge. */
    fun trackAnalyticsForTraining(type: TrainingType?, id: String) = trackTrainingStarted(type, id)

    /**
     * Uses the same mapping as getTrainingTypeKey, so a null type yields an empty string.
     */
    fun getAnalyticsType(type: TrainingType?): String = getTrainingTypeKey(type)

    companion object {
        // A null typology becomes an empty string. Challenge payloads get an empty categoryId
        // here. RunningChallenge, Video, HowTo, Unknown and null fall to the empty branch and
        // invoke neither callback.
        fun sendTrainingAnalytics(
            type: TrainingType?,
            id: String,
            workoutCallback: (WorkoutAo) -> Unit,
            challengeCallback: (ChallengeAo) -> Unit,
        ) {
            when (type) {
                is TrainingType.Workout -> {
                    workoutCallback(
                        WorkoutAo(
                            itemId = id,
                            typologyId = type.getTypology() ?: "",
                        )
                    )
                }
                is TrainingType.Challenge -> {
                    challengeCallback(
                        ChallengeAo(
                            categoryId = "",
                            itemId = id,
                            typologyId = type.getTypology() ?: "",
                        )
                    )
                }
                else -> {}
            }
        }

        // Each of the four tracking functions differs only in the pair of AnalyticsHelper events
        // it passes as callbacks.
        fun trackWorkoutScreenShown(type: TrainingType?, id: String) {
            sendTrainingAnalytics(
                type = type,
                id = id,
                workoutCallback = { AnalyticsHelper.onWorkoutScreenShown(it) },
                challengeCallback = { AnalyticsHelper.onChallengeScreenShown(it) }
            )
        }

        fun trackTrainingContinued(type: TrainingType?, id: String) {
            sendTrainingAnalytics(
                type = type,
                id = id,
                workoutCallback = { AnalyticsHelper.onWorkoutContinued(it) },
                challengeCallback = { AnalyticsHelper.onChallengeContinued(it) }
            )
        }

        fun trackTrainingExited(type: TrainingType?, id: String) {
            sendTrainingAnalytics(
                type = type,
                id = id,
                workoutCallback = { AnalyticsHelper.onWorkoutExited(it) },
                challengeCallback = { AnalyticsHelper.onChallengeExited(it) }
            )
        }

        fun trackTrainingStarted(type: TrainingType?, id: String) {
            sendTrainingAnalytics(
                type = type,
                id = id,
                workoutCallback = { AnalyticsHelper.onWorkoutStarted(it) },
                challengeCallback = { AnalyticsHelper.onChallengeStarted(it) },
            )
        }

        // The when has no else branch, so every case must be listed here, and adding a new
        // TrainingType member forces an update.
        fun getTrainingTypeKey(type: TrainingType?): String =
            when (type) {
                TrainingType.Workout -> "program"
                TrainingType.Challenge -> "challenge"
                TrainingType.Video -> "session"
                TrainingType.HowTo -> "howto"
                TrainingType.RunningChallenge, TrainingType.Unknown -> ""
                // A null type maps to an empty key. RunningChallenge and Unknown still map to an
                // empty key.
                null -> ""
            }
    }
}
