/*
 * Gson type token for Collection<VideoSummaryBo>, preserving the element type for deserialization.
 */
package es.braratra.android.project.data.session.appsession

import com.google.gson.reflect.TypeToken

import es.braratra.android.project.data.model.video.VideoSummaryBo

class VideoSummaryCollectionTypeToken : TypeToken<Collection<VideoSummaryBo>>()
