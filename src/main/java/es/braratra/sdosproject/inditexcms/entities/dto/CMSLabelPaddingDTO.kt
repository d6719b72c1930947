package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName as b_2

/**
 * Paddings stay as unparsed strings, and nothing here checks their format.
 */
data class CMSLabelPaddingDTO(
    @field:b_2("paddingBottom") val paddingBottom: String?,
    @field:b_2("paddingRight") val paddingRight: String?,
    @field:b_2("paddingTop") val paddingTop: String?,
    @field:b_2("paddingLeft") val paddingLeft: String?
)
