/*
 * Wraps a list of video summaries as one Serializable value.
 */
package es.braratra.android.project.data.model.video

import java.io.Serializable

data class VideoSummaryListBo(
    val list: List<VideoSummaryBo>
): Serializable
{
    companion object {
        /**
         * A fixed id keeps serialized instances matching this class version.
         */
        private const val serialVersionUID: Long = 1
    }
}
