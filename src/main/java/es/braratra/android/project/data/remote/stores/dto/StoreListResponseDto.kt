/*
 * Wraps the list of stores in a response body; a missing stores key leaves it null.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class StoreListResponseDto(
    @Json(name = "stores") val stores: List<StoreDto>? = null
)
