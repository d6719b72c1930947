/*
 * JSON shape of the home flash-train response: video summaries, favourite video ids and
 * collections, where every list and every entry may be null.
 */
package es.braratra.android.project.data.remote.flashTrain.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.video.VideoSummaryDto

@JsonClass(generateAdapter = true)
data class HomeFlashTrainDataDto(
    @Json(name = "videoData")
    val videoData: List<VideoSummaryDto?>?,

    @Json(name = "favourites")
    val favourites: List<String?>?,

    @Json(name = "collections")
    val collections: List<FlashTrainingCollectionSummaryDto?>?,
)
