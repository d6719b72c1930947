/*
 * Immutable summary of an unfinished item, pairing its type, title and landscape and square image
 * URLs with a progress value.
 */
package es.braratra.android.project.data.model.history

import es.braratra.android.project.data.model.appconfig.InProgressType
import es.braratra.android.project.data.model.runningChallenge.ProgressBo

data class InProgressSummaryBo(
    val id: String,
    val type: InProgressType,
    val title: String,
    val landscapeImageUrl: String,
    val squareImageUrl: String,
    val progress: ProgressBo,
)
