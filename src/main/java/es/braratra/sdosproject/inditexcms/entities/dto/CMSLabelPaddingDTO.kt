/*
 * Holds bottom, right, top and left padding as raw strings from JSON, with no parsing or
 * validation; used for per-unit label spacing.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName

data class CMSLabelPaddingDTO(
    @field:SerializedName("paddingBottom") val paddingBottom: String?,
    @field:SerializedName("paddingRight") val paddingRight: String?,
    @field:SerializedName("paddingTop") val paddingTop: String?,
    @field:SerializedName("paddingLeft") val paddingLeft: String?
)
