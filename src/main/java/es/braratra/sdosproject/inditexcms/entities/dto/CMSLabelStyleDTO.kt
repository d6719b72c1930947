package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName as b_2

/**
 * Days, hours, minutes and seconds each get the same three settings: a show toggle, a text format
 * and a padding. All are nullable, so any unit may be only partly configured.
 */
data class CMSLabelStyleDTO(
    @field:b_2("showLabelToggle") val showLabelToggle: Boolean?,
    @field:b_2("showDaysToggle") val showDaysToggle: Boolean?,
    @field:b_2("daysTextFormat") val daysTextFormat: CMSDraftJsDataDTO?,
    @field:b_2("labelDayPadding") val labelDayPadding: CMSLabelPaddingDTO?,
    @field:b_2("showHoursToggle") val showHoursToggle: Boolean?,
    @field:b_2("hoursTextFormat") val hoursTextFormat: CMSDraftJsDataDTO?,
    @field:b_2("labelHourPadding") val labelHourPadding: CMSLabelPaddingDTO?,
    @field:b_2("showMinutesToggle") val showMinutesToggle: Boolean?,
    @field:b_2("minutesTextFormat") val minutesTextFormat: CMSDraftJsDataDTO?,
    @field:b_2("labelMinutePadding") val labelMinutePadding: CMSLabelPaddingDTO?,
    @field:b_2("showSecondsToggle") val showSecondsToggle: Boolean?,
    @field:b_2("secondsTextFormat") val secondsTextFormat: CMSDraftJsDataDTO?,
    @field:b_2("labelSecondPadding") val labelSecondPadding: CMSLabelPaddingDTO?
)
