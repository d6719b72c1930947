/*
 * Holds label styling for days, hours, minutes and seconds, each with its own show toggle, text
 * format and padding, plus one toggle for showing the label itself.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSLabelStyleBO(
    val showLabelToggle: Boolean,
    val showDaysToggle: Boolean,
    val daysTextFormat: CMSDraftJsDataBO,
    val labelDayPadding: CMSLabelPaddingBO,
    val showHoursToggle: Boolean,
    val hoursTextFormat: CMSDraftJsDataBO,
    val labelHourPadding: CMSLabelPaddingBO,
    val showMinutesToggle: Boolean,
    val minutesTextFormat: CMSDraftJsDataBO,
    val labelMinutePadding: CMSLabelPaddingBO,
    val showSecondsToggle: Boolean,
    val secondsTextFormat: CMSDraftJsDataBO,
    val labelSecondPadding: CMSLabelPaddingBO
)
