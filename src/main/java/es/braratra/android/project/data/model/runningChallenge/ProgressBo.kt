/*
 * Progress value: a numeric percentage plus value, unit and total kept as strings.
 */
package es.braratra.android.project.data.model.runningChallenge

data class ProgressBo(
    val percentage: Double,
    val value: String,
    val unit: String,
    val total: String
)
