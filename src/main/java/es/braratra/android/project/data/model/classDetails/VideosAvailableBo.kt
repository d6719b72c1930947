/*
 * Wraps a list of video strings in a data class with value-based equality.
 */
package es.braratra.android.project.data.model.classDetails

data class VideosAvailableBo(
    val videos: List<String>
)
