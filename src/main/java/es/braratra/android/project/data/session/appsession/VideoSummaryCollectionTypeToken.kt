package es.braratra.android.project.data.session.appsession

import ah.a_2

import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * Subclassing keeps the VideoSummaryBo element type readable at runtime despite erasure.
 */
class VideoSummaryCollectionTypeToken : a_2<Collection<VideoSummaryBo>>()
