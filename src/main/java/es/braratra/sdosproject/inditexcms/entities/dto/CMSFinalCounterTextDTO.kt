/*
 * Gson maps a final counter text block from JSON: a show toggle, Draft.js text and four paddings,
 * each property nullable and null when its key is absent.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName

/**
 * Padding values stay strings exactly as sent; nothing here parses them.
 */
data class CMSFinalCounterTextDTO(
    @field:SerializedName("showTextToggle") val showTextToggle: Boolean?,
    @field:SerializedName("text") val text: CMSDraftJsDataDTO?,
    @field:SerializedName("paddingBottom") val paddingBottom: String?,
    @field:SerializedName("paddingRight") val paddingRight: String?,
    @field:SerializedName("paddingTop") val paddingTop: String?,
    @field:SerializedName("paddingLeft") val paddingLeft: String?
)
