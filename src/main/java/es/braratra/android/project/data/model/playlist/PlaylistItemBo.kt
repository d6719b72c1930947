/*
 * Mutable entry that ties a VideoSummaryBo to when it was added; the data-class equality compares
 * both the addedAt string and the Calendar.
 */
package es.braratra.android.project.data.model.playlist

import es.braratra.android.project.data.model.video.VideoSummaryBo
import java.util.Calendar

data class PlaylistItemBo(var id: String, var trainingClass: VideoSummaryBo,
                          var addedAt: String, var addedAtCalendar: Calendar) {

    companion object {
        const val NO_ID = "-1"
    }
}
