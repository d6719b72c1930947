/*
 * Holds a link's optional datatype text and numeric id, each null when absent.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaExtraInfoRegionLinkDto(
    val datatype: String?,
    val id: Long?
)
