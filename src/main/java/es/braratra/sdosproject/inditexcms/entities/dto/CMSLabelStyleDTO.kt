/*
 * Gson maps label styling from JSON: an overall label toggle and, for the day, hour, minute and
 * second labels, a show toggle, Draft.js text format and padding.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName

/**
 * Each unit repeats the same trio of toggle, format and padding, so adding a unit means adding all
 * three. Every property is nullable, so any field absent from the JSON stays null and callers must
 * handle it.
 */
data class CMSLabelStyleDTO(
    @field:SerializedName("showLabelToggle") val showLabelToggle: Boolean?,
    @field:SerializedName("showDaysToggle") val showDaysToggle: Boolean?,
    @field:SerializedName("daysTextFormat") val daysTextFormat: CMSDraftJsDataDTO?,
    @field:SerializedName("labelDayPadding") val labelDayPadding: CMSLabelPaddingDTO?,
    @field:SerializedName("showHoursToggle") val showHoursToggle: Boolean?,
    @field:SerializedName("hoursTextFormat") val hoursTextFormat: CMSDraftJsDataDTO?,
    @field:SerializedName("labelHourPadding") val labelHourPadding: CMSLabelPaddingDTO?,
    @field:SerializedName("showMinutesToggle") val showMinutesToggle: Boolean?,
    @field:SerializedName("minutesTextFormat") val minutesTextFormat: CMSDraftJsDataDTO?,
    @field:SerializedName("labelMinutePadding") val labelMinutePadding: CMSLabelPaddingDTO?,
    @field:SerializedName("showSecondsToggle") val showSecondsToggle: Boolean?,
    @field:SerializedName("secondsTextFormat") val secondsTextFormat: CMSDraftJsDataDTO?,
    @field:SerializedName("labelSecondPadding") val labelSecondPadding: CMSLabelPaddingDTO?
)
