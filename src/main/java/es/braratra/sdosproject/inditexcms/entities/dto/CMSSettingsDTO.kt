package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName as b_2
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCountdownPositionType
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSettingsBO

/**
 * The countdownPosition key is held in the property named position.
 */
class CMSSettingsDTO(
    @field:b_2("dateFormat")
    val dateFormat: String?,
    @field:b_2("endDate")
    val endDate: String?,
    @field:b_2("startDate")
    val startDate: String?,
    @field:b_2("fromHour")
    val fromHour: Int?,
    @field:b_2("fromMinutes")
    val fromMinutes: Int?,
    @field:b_2("onlyHours")
    val onlyHours: Boolean?,
    @field:b_2("fontApps")
    val fontApps: String?,
    @field:b_2("sizeDateEnd")
    val sizeDateEnd: String?,
    @field:b_2("colorDateEnd")
    val colorDateEnd: String?,
    @field:b_2("colorDateEndOpacity")
    val colorDateEndOpacity: String?,
    @field:b_2("lowerTextSize")
    val lowerTextSize: String?,
    @field:b_2("progressBarHeight")
    val progressBarHeight: String?,
    @field:b_2("progressBarColor")
    val progressBarColor: String?,
    @field:b_2("progressBarColorOpacity")
    val progressBarColorOpacity: String?,
    @field:b_2("countdownPosition")
    val position: String?,
    @field:b_2("configName")
    val configName: String?,
    @field:b_2("hideLabels")
    val hideLabels: Boolean?
) {

    /**
     * Where an opacity colour is present it replaces the plain colour, for both the end date and
     * the progress bar, and the plain colour is then never passed on. The position text is handed
     * to getPositionType as is, even when null.
     */
    fun convertToBO(): CMSSettingsBO {
        return CMSSettingsBO(
            dateFormat,
            endDate,
            startDate,
            fromHour,
            fromMinutes,
            onlyHours,
            fontApps,
            sizeDateEnd,
            colorDateEndOpacity ?: colorDateEnd,
            lowerTextSize,
            progressBarHeight,
            progressBarColorOpacity ?: progressBarColor,
            CMSCountdownPositionType.getPositionType(position),
            configName,
            hideLabels
        )
    }
}
