package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every property may be null, so readers must supply their own defaults.
 */
data class CMSFinalCounterTextDTO(
    @field:b_2("showTextToggle") val showTextToggle: Boolean?,
    @field:b_2("text") val text: CMSDraftJsDataDTO?,
    @field:b_2("paddingBottom") val paddingBottom: String?,
    @field:b_2("paddingRight") val paddingRight: String?,
    @field:b_2("paddingTop") val paddingTop: String?,
    @field:b_2("paddingLeft") val paddingLeft: String?
)
