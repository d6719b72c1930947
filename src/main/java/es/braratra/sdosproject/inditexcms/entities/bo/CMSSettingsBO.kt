/*
 * Groups settings whose fields are all nullable, plus string code constants; as a plain class it
 * has no generated equals, copy or toString.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSSettingsBO(
        val dateFormat: String?,
        val endDate: String?,
        val startDate: String?,
        val fromHour: Int?,
        val fromMinutes: Int?,
        val onlyHours: Boolean?,
        val fontApps: String?,
        val sizeDateEnd: String?,
        val colorDateEnd: String?,
        val lowerTextSize: String?,
        val progressBarHeight: String?,
        val progressBarColor: String?,
        val position: CMSCountdownPositionType?,
        val configName: String?,
        val hideLabels: Boolean?
){
    /**
     * The codes are the strings "0", "1" and "2", so compare them against text, not Int values.
     */
    companion object{
        const val LOCAL_HOURS="0"
        const val SPAIN_HOURS="1"
        const val CONFIGURATION_HOURS="2"
    }
}
