/*
 * Immutable record of one sport activity and its measurements; every field except activity has a
 * default.
 */
package es.braratra.android.project.data.model.history

import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.heartRate.HeartRateBo
import java.util.Calendar

data class SportActivityBo(
    val id: String = NO_ID,
    val activity: SportActivityTypes,
    val date: String = "",
    val dateCalendar: Calendar = Calendar.getInstance(),
    val duration: Int = 0,
    val calories: Int = 0,
    val distance: Int = 0,
    val ppm: Int = 0,
    val heartRates: List<HeartRateBo> = emptyList()
){
    companion object {
        const val NO_ID = "-1"
    }
}
