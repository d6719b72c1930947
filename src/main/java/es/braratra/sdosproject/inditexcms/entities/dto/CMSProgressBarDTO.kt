package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field may be null, so consumers must handle each value being absent.
 */
data class CMSProgressBarDTO(
    @field:b_2("showProgressBarToggle")
    val showProgressBarToggle: Boolean?,
    @field:b_2("width")
    val width: String?,
    @field:b_2("foregroundColor")
    val foregroundColor: String?,
    @field:b_2("foregroundColorOpacity")
    val foregroundColorOpacity: String?,
    @field:b_2("backgroundColor")
    val backgroundColor: String?,
    @field:b_2("backgroundColorOpacity")
    val backgroundColorOpacity: String?
)
