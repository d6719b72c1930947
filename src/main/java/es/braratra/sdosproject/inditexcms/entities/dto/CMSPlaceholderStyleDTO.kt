/*
 * Holds an input field's placeholder, text and background styles as nullable strings read by Gson,
 * with no conversion step.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin names spell out background, but the JSON keys abbreviate it as Bg, and Gson matches
 * the SerializedName values.
 */
data class CMSPlaceholderStyleDTO(
    @SerializedName("inputPlaceholderColor")
    val inputPlaceholderColor: String?,
    @SerializedName("inputPlaceholderColorOpacity")
    val inputPlaceholderColorOpacity: String?,
    @SerializedName("inputTextSize")
    val inputTextSize: String?,
    @SerializedName("inputTextColor")
    val inputTextColor: String?,
    @SerializedName("inputTextColorOpacity")
    val inputTextColorOpacity: String?,
    @SerializedName("inputBgColor")
    val inputBackgroundColor: String?,
    @SerializedName("inputBgColorOpacity")
    val inputBackgroundColorOpacity: String?
)
