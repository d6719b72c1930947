/*
 * Gathers a whole sport session into one serializable value: summary figures, per-kilometre and
 * per-minute lists, locations, kilometers entries, heart rates and a video summary. Two values are
 * computed from the lists on each read instead of being stored: the climb from location altitudes,
 * and the top speed from pacesKm. For paceMax, integer division applies and entries of zero or
 * less are skipped, so a best pacesKm entry of 300 gives 3600 / 300 = 12, and an empty list gives
 * 0.
 */
package es.braratra.android.project.data.model.sportTrack

import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.heartRate.HeartRateBo
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import java.io.Serializable
import java.util.Calendar

/**
 * Callers may omit id, date, status and every list. The id defaults to "-1", and dateCalendar
 * takes the current time at the moment each instance is built. Equality compares all constructor
 * fields, including the nested lists and the Calendar.
 */
data class SportTrackBo(
    val id: String = "-1",
    val date: String = "",
    val dateCalendar: Calendar = Calendar.getInstance(),
    val sportType: SportActivityTypes,
    val origin: SportTrackOrigin,

    val distance: Int,
    val duration: Int,
    val slope: Int,
    val status: SportTrackStatus = SportTrackStatus.Unknown,

    val activeCalories: Int,
    val totalCalories: Int,

    val paceKm: Int,

    val ppmAverage: Int,
    val ppmMax: Int,
    val ppmMin: Int,

    val slopeMax: Int,
    val slopeMin: Int,
    val slopeAverage: Int,


    val locations: List<RunningLocationBo> = emptyList(),
    val pacesKm: List<Int> = emptyList(),
    val slopesKm: List<List<Int>> = emptyList(),
    val ppmsKm: List<List<Int>> = emptyList(),
    val ppmsMin: List<List<Int>> = emptyList(),

    val kilometers: List<RunningGoalBo> = emptyList(),
    val heartRates: List<HeartRateBo> = emptyList(),

    val videoSummary: VideoSummaryBo = VideoSummaryBo()

) : Serializable {

    /** The metres climbed: the sum of the rises between consecutive locations. */
    val cumulativeRise: Int
        get() = locations.zipWithNext { a, b -> b.altitude - a.altitude }.filter { it > 0 }.sum().toInt()

    /** The top speed in km/h: that of the fastest kilometre. */
    val paceMax: Int
        get() = pacesKm.filter { it > 0 }.minOrNull()?.let { 3600 / it } ?: 0

    companion object {
        /**
         * Java serialization checks this value on read and rejects streams written with a
         * different value.
         */
        private const val serialVersionUID = 1L

        // Builds a copy with an empty id and the given duration; the copy is not returned.
        @JvmStatic
        fun copyWithDuration(bo :SportTrackBo,duration:Int){
            // Every field except id and duration is taken from bo. The lists, the Calendar and the
            // video summary are passed as the same references and not copied, so cumulativeRise
            // and paceMax come out as they do for bo.
            SportTrackBo(duration=duration, id="", date=bo.date, sportType = bo.sportType,
                    origin = bo.origin, distance = bo.distance, slope = bo.slope, status = bo.status, activeCalories = bo.activeCalories,
                    totalCalories = bo.totalCalories, paceKm = bo.paceKm, ppmAverage = bo.ppmAverage, ppmMax = bo.ppmMax, ppmMin = bo.ppmMin,
                    slopeMax = bo.slopeMax, slopeMin = bo.slopeMin, slopeAverage = bo.slopeAverage, locations = bo.locations, pacesKm = bo.pacesKm,
                    slopesKm = bo.slopesKm, ppmsKm = bo.ppmsKm, ppmsMin = bo.ppmsMin, kilometers = bo.kilometers, heartRates = bo.heartRates,
                    videoSummary = bo.videoSummary, dateCalendar = bo.dateCalendar)
        }
    }
}
