/*
 * Maps counter-related CMS DTOs into BOs, and returns null when the DTO is missing or its enabling
 * toggle is off, so callers can skip that part. Null DTO fields get defaults: "0pt" for padding
 * sides, empty draft-js data for texts, and empty strings for progress-bar values. Label styles
 * and date styles both come from CMSLabelStyleDTO, but through two mappers with different enabling
 * rules. The label-style mapper reuses the padding mapper here for each time unit.
 */
package es.braratra.sdosproject.inditexcms.entities.mapper

import es.braratra.sdosproject.inditexcms.entities.bo.CMSDateStyleBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSFinalCounterTextBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLabelPaddingBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLabelStyleBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProgressBarBO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSFinalCounterTextDTO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSLabelPaddingDTO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSLabelStyleDTO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProgressBarDTO

/**
 * Fallback used for each null padding side in this file.
 */
const val DEFAULT_PADDING = "0pt"


/**
 * Yields null unless showTextToggle is exactly true; both null and false drop the text, so a
 * returned BO always has the toggle set.
 */
internal fun CMSFinalCounterTextDTO?.convertToBO(): CMSFinalCounterTextBO? = this?.takeIf {
    showTextToggle == true
}?.let {
    CMSFinalCounterTextBO(
        showTextToggle = showTextToggle ?: false,
        text = text?.convertToBO() ?: CMSDraftJsDataBO(),
        labelPadding = CMSLabelPaddingBO(
            paddingBottom = paddingBottom ?: DEFAULT_PADDING,
            paddingRight = paddingRight ?: DEFAULT_PADDING,
            paddingTop = paddingTop ?: DEFAULT_PADDING,
            paddingLeft = paddingLeft ?: DEFAULT_PADDING
        )
    )
}

/**
 * Returns a BO if at least one of the four unit toggles is true. For example, if only
 * showMinutesToggle is true it still maps, with the other toggles false and their formats as empty
 * draft-js data.
 */
internal fun CMSLabelStyleDTO?.convertToDateStyleBO(): CMSDateStyleBO? = this?.takeIf {
    showDaysToggle == true || showHoursToggle == true || showMinutesToggle == true || showSecondsToggle == true
}?.let {
    CMSDateStyleBO(
        showDaysToggle = showDaysToggle ?: false,
        daysTextFormat = daysTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
        showHoursToggle = showHoursToggle ?: false,
        hoursTextFormat = hoursTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
        showMinutesToggle = showMinutesToggle ?: false,
        minutesTextFormat = minutesTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
        showSecondsToggle = showSecondsToggle ?: false,
        secondsTextFormat = secondsTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
    )
}


/**
 * Checks only showLabelToggle, unlike the date-style mapper, so the BO may have all four unit
 * toggles false. A null per-unit padding DTO becomes CMSLabelPaddingBO() instead of going through
 * the padding mapper.
 */
internal fun CMSLabelStyleDTO?.convertToLabelStyleBO(): CMSLabelStyleBO? = this?.takeIf {
    showLabelToggle == true
}?.let {
    CMSLabelStyleBO(
        showLabelToggle = showLabelToggle ?: false,
        showDaysToggle = showDaysToggle ?: false,
        daysTextFormat = daysTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
        labelDayPadding = labelDayPadding?.convertToBO() ?: CMSLabelPaddingBO(),
        showHoursToggle = showHoursToggle ?: false,
        hoursTextFormat = hoursTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
        labelHourPadding = labelHourPadding?.convertToBO() ?: CMSLabelPaddingBO(),
        showMinutesToggle = showMinutesToggle ?: false,
        minutesTextFormat = minutesTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
        labelMinutePadding = labelMinutePadding?.convertToBO() ?: CMSLabelPaddingBO(),
        showSecondsToggle = showSecondsToggle ?: false,
        secondsTextFormat = secondsTextFormat?.convertToBO() ?: CMSDraftJsDataBO(),
        labelSecondPadding = labelSecondPadding?.convertToBO() ?: CMSLabelPaddingBO(),
    )
}

/**
 * The receiver is non-null, and each null side becomes "0pt". For example, if only paddingTop is
 * "4pt", top is 4pt and the other three sides are 0pt.
 */
internal fun CMSLabelPaddingDTO.convertToBO(): CMSLabelPaddingBO =
    CMSLabelPaddingBO(
        paddingBottom = paddingBottom ?: DEFAULT_PADDING,
        paddingRight = paddingRight ?: DEFAULT_PADDING,
        paddingTop = paddingTop ?: DEFAULT_PADDING,
        paddingLeft = paddingLeft ?: DEFAULT_PADDING
    )

internal fun CMSProgressBarDTO?.convertToBO(): CMSProgressBarBO? = this?.takeIf {
    showProgressBarToggle == true
}?.let {
    // An opacity color is used instead of the plain one only when it is non-empty. A
    // foregroundColorOpacity of "" with foregroundColor "#FF0000" gives "#FF0000", and if both are
    // null the result is an empty string; a null width also becomes empty.
    CMSProgressBarBO(
        showProgressBarToggle = showProgressBarToggle ?: false,
        width = width.orEmpty(),
        foregroundColor = (foregroundColorOpacity.takeIf { !it.isNullOrEmpty() } ?: foregroundColor).orEmpty(),
        backgroundColor = (backgroundColorOpacity.takeIf { !it.isNullOrEmpty() } ?: backgroundColor).orEmpty()
    )
}
