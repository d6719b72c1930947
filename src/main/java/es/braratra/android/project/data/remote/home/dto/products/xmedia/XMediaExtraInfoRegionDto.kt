/*
 * Holds one region entry as an optional area and an optional link.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaExtraInfoRegionDto(
    val area: XMediaExtraInfoRegionAreaDto?,
    val link: XMediaExtraInfoRegionLinkDto?
)
