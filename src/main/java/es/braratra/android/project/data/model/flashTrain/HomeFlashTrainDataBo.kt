/*
 * Bundles video summaries, favourite entries and collection summaries into one value.
 */
package es.braratra.android.project.data.model.flashTrain

import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * favourites holds plain strings, and nothing here ties them to the entries in videoData.
 */
data class HomeFlashTrainDataBo(val videoData: List<VideoSummaryBo>,
                                val favourites: List<String>,
                                val collections: List<FlashTrainingCollectionSummaryBo>)
