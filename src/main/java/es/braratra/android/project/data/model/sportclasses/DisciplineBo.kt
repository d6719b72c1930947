package es.braratra.android.project.data.model.sportclasses

import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * Data class for the sport discipline with list of Videos
 * @param id is the identifier of the discipline
 * @param name is the name of the discipline
 * @param sportId is the identifier of the sport
 * @param videos is the list of [VideoSummaryBo]
 */
data class DisciplineBo(
    val id: String,
    val name: String,
    val sportId: String,
    val videos: List<VideoSummaryBo>
){
    companion object {
        /**
         * Sentinel id kept as the String "-1", so callers must compare it as text, not as a
         * number.
         */
        const val NO_ID = "-1"
    }
}
