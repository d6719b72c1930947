/*
 * Holds countdown and progress bar settings read from JSON through Gson and turns them into a
 * settings business object in a single call. convertToBO passes most fields through in constructor
 * order. For two colour fields it prefers the opacity variant over the plain colour, and it
 * resolves the position text into a position type.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCountdownPositionType
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSettingsBO

/**
 * The JSON key countdownPosition is stored in the property position, the one field whose name
 * differs from its key.
 */
class CMSSettingsDTO(
    @field:SerializedName("dateFormat")
    val dateFormat: String?,
    @field:SerializedName("endDate")
    val endDate: String?,
    @field:SerializedName("startDate")
    val startDate: String?,
    @field:SerializedName("fromHour")
    val fromHour: Int?,
    @field:SerializedName("fromMinutes")
    val fromMinutes: Int?,
    @field:SerializedName("onlyHours")
    val onlyHours: Boolean?,
    @field:SerializedName("fontApps")
    val fontApps: String?,
    @field:SerializedName("sizeDateEnd")
    val sizeDateEnd: String?,
    @field:SerializedName("colorDateEnd")
    val colorDateEnd: String?,
    @field:SerializedName("colorDateEndOpacity")
    val colorDateEndOpacity: String?,
    @field:SerializedName("lowerTextSize")
    val lowerTextSize: String?,
    @field:SerializedName("progressBarHeight")
    val progressBarHeight: String?,
    @field:SerializedName("progressBarColor")
    val progressBarColor: String?,
    @field:SerializedName("progressBarColorOpacity")
    val progressBarColorOpacity: String?,
    @field:SerializedName("countdownPosition")
    val position: String?,
    @field:SerializedName("configName")
    val configName: String?,
    @field:SerializedName("hideLabels")
    val hideLabels: Boolean?
) {

    /**
     * For both colour pairs the opacity value wins whenever it is not null. The plain colorDateEnd
     * or progressBarColor is used only when its opacity variant is null, and if both are null the
     * business object gets null.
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
