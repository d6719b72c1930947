/*
 * Immutable holder for one video's summary data and the time it was watched; as a data class it
 * gets equality, hashCode and copy from all constructor fields.
 */
package es.braratra.android.project.data.model.video

import es.braratra.android.project.data.model.appconfig.SportType
import java.util.Calendar

/**
 * The class never derives watchingDate from watchingDateCalendar or the reverse, so each holds
 * whatever the caller passes.
 */
data class WatchedVideoSummaryBo(
    val id: String,
    val category: String,
    val sportId: SportType,
    val disciplineName: String,
    val disciplineId: String,
    val title: String,
    val featured: Boolean,
    val level: String,
    val intensity: String,
    val hashtags: List<String>,
    val duration: Int,
    val trainer: String,
    val squareImageUrl: String,
    val landscapeImageUrl: String,
    val watchingDate: String,
    val watchingDateCalendar: Calendar?,
    val playlistIds: List<String>,
    val mainLanguage: String?
) {
    companion object {
        /**
         * The constructor never applies this constant, so id holds only what the caller supplies.
         */
        const val NO_ID = "-1"
    }
}
