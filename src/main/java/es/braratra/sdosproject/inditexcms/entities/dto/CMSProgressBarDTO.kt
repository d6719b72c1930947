/*
 * Holds progress bar settings read from JSON through Gson, each field mapped to the key of the
 * same name. Every value is nullable, so absent keys stay null.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName

data class CMSProgressBarDTO(
    @field:SerializedName("showProgressBarToggle")
    val showProgressBarToggle: Boolean?,
    @field:SerializedName("width")
    val width: String?,
    @field:SerializedName("foregroundColor")
    val foregroundColor: String?,
    @field:SerializedName("foregroundColorOpacity")
    val foregroundColorOpacity: String?,
    @field:SerializedName("backgroundColor")
    val backgroundColor: String?,
    @field:SerializedName("backgroundColorOpacity")
    val backgroundColorOpacity: String?
)
