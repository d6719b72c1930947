/*
 * Four optional integer coordinates, x1, x2, y1 and y2, mapped from JSON.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaExtraInfoRegionAreaDto(
    val x1: Int?,
    val x2: Int?,
    val y1: Int?,
    val y2: Int?
)
