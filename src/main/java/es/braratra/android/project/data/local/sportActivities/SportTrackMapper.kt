package es.braratra.android.project.data.local.sportActivities

import es.braratra.android.project.data.local.locations.toRunningLocations
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import goal.RunningGoalEntity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.p_2
import app.training.db.SportActivityWithRelationsDbo

/**
 * Maps a stored activity to a track; a null receiver still yields a default track, with "-1" as id
 * and zero or empty values.
 */
fun SportActivityWithRelationsDbo?.toSportTrackBo(): SportTrackBo {
    // A missing activity still maps to a default track
    val trainingDbo = this?.trainingDbo
    val heartsRates = this?.heartsRates.orEmpty()
    val locationsDbo = this?.locationsDbo.orEmpty()
    val kilometers = this?.kilometers.orEmpty()

    val hearts = heartsRates.map { p_2.d(it) }

    val ppmMin = hearts.minOfOrNull { it.rate }?.toInt() ?: 0
    val ppmMax = hearts.maxOfOrNull { it.rate }?.toInt() ?: 0

    val altitudes = locationsDbo.map { it.altitude }
    val slopeMax = altitudes.maxOrNull()?.toInt() ?: 0
    val slopeMin = altitudes.minOrNull()?.toInt() ?: 0
    // With no altitudes the average falls back to NaN converted to Int, which is 0.
    val slopeAvg = altitudes.takeIf { it.isNotEmpty() }?.average()?.toInt() ?: Double.NaN.toInt()

    val id = trainingDbo?.id?.toString() ?: "-1"
    val dateStr = trainingDbo?.date ?: ""
    val dateParsed = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.getDefault()
    )
    val dateCal = Calendar.getInstance().apply {
        try {
            // On a blank or malformed date the calendar keeps the current time.
            time = dateParsed.parse(dateStr)
        } catch (_: ParseException) {
            /* ignore */
        }
    }

    // A missing or unrecognised status code maps to Unknown.
    val status = when (trainingDbo?.statusCode ?: 0) {
        1 -> SportTrackStatus.UserPaused
        2 -> SportTrackStatus.Active
        3 -> SportTrackStatus.AutoPaused
        4 -> SportTrackStatus.Resumed
        5 -> SportTrackStatus.Ended
        else -> SportTrackStatus.Unknown
    }

    val sportType = SportActivityTypes.fromCode(trainingDbo?.sportCode ?: "")

    val minutos : MutableList<List<Int>> = mutableListOf()

    // With no readings both bounds are 0, so the loop below runs once and adds nothing.
    val firstTimestamp = heartsRates.minOfOrNull { it.timestamp } ?: 0L
    val lastTimestamp = heartsRates.maxOfOrNull { it.timestamp } ?: 0L

    var currentTimestamp = firstTimestamp
    // Buckets readings into one-minute windows, inclusive at both ends, and drops empty windows.
    // With readings from 1000 to 150000 ms, windows start at 1000, 61000, 121000 and 181000.
    while (true) {
        val valuesForMinute = heartsRates
            .filter { it.timestamp in currentTimestamp..(currentTimestamp + 60 * 1000) }
            .map { it.rate.toInt() }
        if (valuesForMinute.isNotEmpty()) minutos.add(valuesForMinute)
        if (currentTimestamp >= lastTimestamp) break
        currentTimestamp += 60 * 1000
    }

    val kms: MutableList<List<Int>> = mutableListOf()
    // Without kilometre splits, all readings form one bucket.
    if(kilometers.isEmpty()){
        kms.add(heartsRates.map { it.rate.toInt() })
    } else {
        val firstComparisonSortedList: List<RunningGoalEntity> = kilometers.sortedWith(SportActivityFieldComparator())
        firstComparisonSortedList.forEach {
            val list: List<Int> = heartsRates
                .filter { heart -> heart.timestamp >= it.initTime }
                .filter { heart -> heart.timestamp <= it.finishedTime }
                .map { it.rate.toInt() }
            // Empty per-kilometre lists are kept whenever any readings exist, so positions follow
            // the sorted kilometres.
            if (heartsRates.isNotEmpty()) kms.add(list)
        }
    }

    val gaps: List<Int> = kilometers.map { it.distance }

    val slopesKms = mutableListOf<List<Int>>()
    val secondComparisonSortedList: List<RunningGoalEntity> = kilometers.sortedWith(SportActivityFieldComparatorAlt())
    secondComparisonSortedList.forEach {
        val list: List<Int> = locationsDbo
            .filter { slope -> slope.timeInMillis >= it.initTime }
            .filter { slope -> slope.timeInMillis <= it.finishedTime }
            .map { it.altitude.toInt() }
        // Unlike the heart-rate buckets, kilometres with no altitude samples are dropped.
        if (list.isNotEmpty()) slopesKms.add(list)
    }

    // Matching ignores case; anything else, including a missing origin, is Unknown.
    val origin = when ((trainingDbo?.origin ?: "").lowercase()) {
        "mobile" -> SportTrackOrigin.Mobile
        "watch" -> SportTrackOrigin.Watch
        "tablet" -> SportTrackOrigin.Tablet
        else -> SportTrackOrigin.Unknown
    }

    val video = VideoSummaryBo(trainingDbo?.videoId ?: "")

    return SportTrackBo(
        id = id,
        date = dateStr,
        dateRaw = dateCal,
        sportType = sportType,
        origin = origin,
        distance = trainingDbo?.distance ?: 0,
        duration = trainingDbo?.duration?.toInt() ?: 0,
        slope = trainingDbo?.slope ?: 0,
        goal = 0,
        status = status,
        totalCalories = trainingDbo?.calories?.toInt() ?: 0,
        minutePace = trainingDbo?.paceKm ?: 0,
        ppmAverage = trainingDbo?.ppm ?: 0,
        ppmMax = ppmMax,
        ppmMin = ppmMin,
        slopeMax = slopeMax,
        slopeAverage = slopeAvg,
        slopeMin = slopeMin,
        locations = locationsDbo.toRunningLocations(), // helper del paquete locations
        kilometers = kilometers.map {
            RunningGoalBo(
                it.distance,
                it.duration,
                it.ppm,
                it.initTime,
                it.finishedTime
            )
        },
        gaps = gaps,
        slopesKms = slopesKms,
        hearthRates = hearts,
        hearthRatesKm = kms,
        hearthRatesMin = minutos,
        videoSummary = video,
    )
}
