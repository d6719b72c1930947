/*
 * JSON shape of a flash-training collection; each field, and each entry of videoIds, may be null
 * or absent.
 */
package es.braratra.android.project.data.remote.flashTrain.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashTrainingCollectionSummaryDto(
    @Json(name = "collectionId")
    val collectionId: String?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "videoIds")
    val videoIds: List<String?>?,
)
