/*
 * For each of days, hours, minutes and seconds, pairs a show toggle with the CMSDraftJsDataBO text
 * format for that unit.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSDateStyleBO(
    val showDaysToggle: Boolean,
    val daysTextFormat: CMSDraftJsDataBO,
    val showHoursToggle: Boolean,
    val hoursTextFormat: CMSDraftJsDataBO,
    val showMinutesToggle: Boolean,
    val minutesTextFormat: CMSDraftJsDataBO,
    val showSecondsToggle: Boolean,
    val secondsTextFormat: CMSDraftJsDataBO
)
