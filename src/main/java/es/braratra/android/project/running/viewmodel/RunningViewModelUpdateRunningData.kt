/*
 * Rebuilds the totals of the training stored under -999999L from the first emission of the
 * location list. Distance comes from the stored track when usingStepCounter is true and from the
 * locations otherwise. Duration adds the offsets from the session start to the gaps between Active
 * or Resumed points. Pace, calories and altitude change follow from these, and all are written
 * back through saveLocalTrainingUseCase.
 */
package es.braratra.android.project.running.viewmodel

import android.os.Build
import session.SessionHolder
import es.braratra.android.project.common.util.DistanceUtils
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.Resource
import java.util.Calendar
import java.util.Date
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.first

/**
 * Recalculates the training data (distance, duration, calories, pace and ascent) from the stored
 * locations and saves it
 */
internal suspend fun RunningViewModel.updateRunningData() {
    val locationResource =
        getLocalLocationUseCase.getLocations().first() as? Resource<*>
    val locations: List<RunningLocationBo> =
        (locationResource?.data as List<RunningLocationBo>?) ?: emptyList()
    val sportTrackResource: Resource<SportTrackBo?> =
        getLocalRunningUseCase.getTrackById(-999999L)
    val sportTrack: SportTrackBo? = sportTrackResource.data
    // True on Android 8.0 or later when the session reports no step counter; then the stored
    // distance is used and not written back.
    val usingStepCounter: Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !sessionDataSource.hasStepCounter()
    val distance: Int =
        if (usingStepCounter) (sportTrack?.distance ?: 0) else DistanceUtils.calculateDistance(
            locations
        )
    var timeInMillis: Long = 0
    if (locations.isNotEmpty()) {
        val trackLoc = SessionHolder.session
        // Starts with the time from the session start to the first location; while the session is
        // Active, the time since the last location is added, e.g. a fix 3000 ms old adds 3000.
        timeInMillis =
            locations[0].timeInMillis - trackLoc.getStartTime()
        if (trackLoc.getSportTrackStatus() is SportTrackStatus.Active) {
            timeInMillis += Calendar.getInstance().timeInMillis - locations[locations.size - 1].timeInMillis
        }
    }
    var i = 0
    var current: RunningLocationBo
    var next: RunningLocationBo
    // Each consecutive pair adds the gap after its first point only if that point is Active or
    // Resumed; with auto pause on, gaps of 2000 and 9000 ms add 2000 + 5000.
    while (i < locations.size - 1) {
        current =
            locations[i]
        next =
            locations[i + 1]
        i++
        if (current.status == SportTrackStatus.Active || current.status == SportTrackStatus.Resumed) {
            // With auto pause enabled, a gap between locations counts at most 5 seconds
            timeInMillis += if (current.isAutoPausedEnable) {
                if (next.timeInMillis - current.timeInMillis <= 5000L) {
                    next.timeInMillis - current.timeInMillis
                } else {
                    5000L
                }
            } else {
                next.timeInMillis - current.timeInMillis
            }
        }
    }
    val seconds: Long = timeInMillis / 1000
    var pace = 0
    if (distance > 0) {
        // Seconds per kilometre: 1500 s over 5000 m gives 300; zero distance leaves pace at 0.
        pace=(seconds/(distance/1000.0f)).toInt()
    }
    val userProfileBo: UserProfileBo = sessionDataSource.getUserProfile()
    val dateOfbirth: Long = userProfileBo.account.dateOfBirth
    val weight: Float = userProfileBo.weight.toFloat()
    val duration: Int = seconds.toInt()

    val gender: GenderType = userProfileBo.gender
    var age: Int
    var heigth: Int
    var weightK: Float

    val simpleDateFormat: Date = Date(dateOfbirth)
    val calendarBirthdate: Calendar = Calendar.getInstance()
    calendarBirthdate.time = simpleDateFormat
    val now: Calendar = Calendar.getInstance()
    // Whole years, minus one if this year's birthday hasn't come; a non-positive birth timestamp
    // falls back to 18.
    age = now.get(Calendar.YEAR) - calendarBirthdate.get(Calendar.YEAR)
    if (now.get(Calendar.MONTH) < calendarBirthdate.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == calendarBirthdate.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < calendarBirthdate.get(Calendar.DAY_OF_MONTH))) {
        age = age - 1
    }
    if (dateOfbirth <= 0) age = 18

    heigth = userProfileBo.height
    if (heigth <= 0) heigth = 160

    // Weight in grams
    weightK = if (weight > 0) weight / 1000 else 65.0f

    var BMR: Float
    if (gender == GenderType.Male) {
        // A male of 70 kg, 175 cm, age 30 gets 962.6 + 875.6 + 66.5 − 202.7 ≈ 1702.
        BMR = (13.7516.toFloat()) * (weightK) +
                ((heigth) * (5.0033.toFloat()) + (66.473.toFloat())) -
                age * (6.755.toFloat());
    } else {
        BMR = (9.5634.toFloat()) * weightK +
                (heigth * (1.8496.toFloat()) + (655.0955.toFloat())) -
                age * (4.6756.toFloat());
    }

    // With BMR 1702 and 70 kg: 1.182 per minute, 0.236, 0.00338, so beta is about 3.38.
    var CALJOUR: Float = BMR / 1440;
    var KJCP = CALJOUR / 5;
    var KCPL = KJCP / weightK;
    var KCPKM = KCPL * 1000;
    var HoraTRAINING: Float = duration.toFloat() / 3600
    // Zero duration gives Infinity, or NaN with zero distance; NaN fails every band and gets alfa
    // 0.
    var speedINKM: Float = (distance.toFloat() / 1000) / HoraTRAINING;


    // Bands map speed to alfa, e.g. 4.2 km/h gives 7 and anything above 5 gives 9.8.
    var FunctionSpeed = when {
        speedINKM < 2f -> (2+ 0f)
        speedINKM == 2f -> (2.8f + 0f)
        speedINKM <= 2.8f -> 3.toFloat()
        speedINKM < 3.5f -> 3.5.toFloat()
        speedINKM == 3.5f -> (4.3f + 0f)
        speedINKM <= 4.0f -> 5.toFloat()
        speedINKM <= 4.5f -> 7.toFloat()
        speedINKM <= 5.0f -> (8.3f + 0f)
        speedINKM > 5.0 -> (9.8f + 0f)
        else -> 0.0f
    }

    var beta = KCPKM;
    var sigma = 3.5f;
    var alfa = FunctionSpeed
    // With beta 3.38, alfa 9.8, 0.5 h and 70 kg: 3.5 / 3.38 × 9.8 × 0.5 × 70 ≈ 355.
    var kcalTEORICONKM = (sigma / beta) * alfa;
    var kcalOBTENIDAS = kcalTEORICONKM * HoraTRAINING * weightK;
    var calorias = kcalOBTENIDAS
    // Rounds to two decimals unless the scaled value would overflow a float
    val multiplier = 10.0.pow(2)
    var calorias2only2decimals = calorias
    if (!(multiplier > Float.MAX_VALUE) && !(Float.MAX_VALUE / multiplier < calorias)) {
        calorias2only2decimals = ((calorias * multiplier).roundToLong() / multiplier).toFloat()
    }
    // Only a higher value replaces this.calories, so the stored calories never go down between
    // calls.
    if(calorias2only2decimals>this.calories) {
        this.calories = calorias2only2decimals
    }


    if (!usingStepCounter) {
        saveLocalTrainingUseCase.setDistance(-999999L, distance)
    }
    // Adds every rise and every drop, so up 10 m then down 4 m gives 14; the first location is
    // compared with itself and adds 0.
    var accumulatedAltitude = 0.0
    if (locations.isNotEmpty()) {
        var oldAltitude: Double = locations[0].altitude
        for (locationBo in locations) {
            if (locationBo.altitude >= oldAltitude) {
                accumulatedAltitude =
                    accumulatedAltitude + (locationBo.altitude - oldAltitude)
            } else {
                accumulatedAltitude =
                    accumulatedAltitude + (oldAltitude - locationBo.altitude)
            }
            oldAltitude = locationBo.altitude
        }
    }
    // Duration is stored in milliseconds; calories and ascent are truncated to whole numbers.
    saveLocalTrainingUseCase.setDuration(-999999L, timeInMillis)
    saveLocalTrainingUseCase.setCalories(
        -999999L,
        this.calories.toLong()
    )
    saveLocalTrainingUseCase.setPace(
        -999999L,
        pace
    )
    saveLocalTrainingUseCase.setAscent(
        -999999L,
        accumulatedAltitude.toInt()
    )
}
