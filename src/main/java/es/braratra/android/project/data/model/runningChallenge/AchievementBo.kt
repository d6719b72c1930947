/*
 * Immutable value pairing an achievement's name with the URL of its image.
 */
package es.braratra.android.project.data.model.runningChallenge

data class AchievementBo(
    val name: String,
    val imageUrl: String
)
