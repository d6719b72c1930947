/*
 * Holds one video's summary as plain values, with equals, hashCode, copy and component functions
 * generated from all constructor properties.
 */
package es.braratra.android.project.data.model.video.ao

/**
 * No property is nullable, so callers must supply every value, even when a source field is
 * missing.
 */
data class VideoSummaryAo(val id: String, val sportId:String, val disciplineName: String, val title: String,
                          val featured: Boolean, val level: String,
                          val intensity: String, val duration: Int,
                          val trainer: String,
                          val landscapeImageUrl: String, val contentType: String,
                          val watchedPercentage: Int)
