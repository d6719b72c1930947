/*
 * Turns a stored sport activity, with its heart-rate readings, locations and per-kilometer goals,
 * into the app's track model, and also converts tracks to a database row, to the server's transfer
 * object and back. The top-level extension does the heavy work. It derives heart-rate and altitude
 * extremes, buckets readings per minute and per kilometer, and maps stored codes to enums. The
 * mapper object hands row reading to that extension, while its other methods copy fields directly.
 * Missing values become zeros, empty strings or Unknown states rather than errors.
 */
package es.braratra.android.project.data.local.sportActivities

import es.braratra.android.project.data.local.locations.toRunningLocations
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import app.kilometer.RunningGoalEntity
import es.braratra.android.project.data.model.heartRate.HeartRateBo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.training.db.SportActivityWithRelationsDbo
import app.training.db.TrainingDbo
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto

fun SportActivityWithRelationsDbo?.toSportTrackBo(): SportTrackBo {
    // A missing activity still maps to a default track
    val trainingDbo = this?.trainingDbo
    val heartsRates = this?.heartsRates.orEmpty()
    val locationsDbo = this?.locationsDbo.orEmpty()
    val kilometers = this?.kilometers.orEmpty()

    val hearts = heartsRates.map { HeartRateBo(it.id, it.trainingId, it.rate, it.timestamp) }

    // Extremes are taken over all readings. With no readings both fall back to 0, and fractional
    // rates are truncated by toInt.
    val ppmMin = hearts.minOfOrNull { it.rate }?.toInt() ?: 0
    val ppmMax = hearts.maxOfOrNull { it.rate }?.toInt() ?: 0

    val altitudes = locationsDbo.map { it.altitude }
    val slopeMax = altitudes.maxOrNull()?.toInt() ?: 0
    val slopeMin = altitudes.minOrNull()?.toInt() ?: 0
    // Averages the raw altitudes and then truncates. With no locations the fallback
    // Double.NaN.toInt() evaluates to 0 in Kotlin.
    val slopeAvg = altitudes.takeIf { it.isNotEmpty() }?.average()?.toInt() ?: Double.NaN.toInt()

    // The id stays a string in the model, and "-1" marks a missing training row.
    val id = trainingDbo?.id?.toString() ?: "-1"
    val dateStr = trainingDbo?.date ?: ""
    // The quoted 'Z' is matched as literal text, so the date is read in the device's default time
    // zone rather than as UTC.
    val dateParsed = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.getDefault()
    )
    // Starts from the current time and overwrites it only when parsing succeeds, so an empty or
    // malformed date leaves "now" in the calendar.
    val dateCal = Calendar.getInstance().apply {
        try {
            time = dateParsed.parse(dateStr)
        } catch (_: ParseException) {
            /* ignore */
        }
    }

    // A missing status code becomes 0 and, like any code outside 1 to 5, maps to Unknown.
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

    // With no readings both bounds are 0, so the loop below runs once, finds nothing and leaves
    // the per-minute list empty.
    val firstTimestamp = heartsRates.minOfOrNull { it.timestamp } ?: 0L
    val lastTimestamp = heartsRates.maxOfOrNull { it.timestamp } ?: 0L

    var currentTimestamp = firstTimestamp
    // Buckets readings into one-minute windows, inclusive at the start only, and drops empty windows.
    // With readings from 1000 to 150000 ms, windows start at 1000, 61000, 121000 and 181000.
    while (true) {
        val valuesForMinute = heartsRates
            .filter { it.timestamp in currentTimestamp until (currentTimestamp + 60 * 1000) }
            .map { it.rate.toInt() }
        if (valuesForMinute.isNotEmpty()) minutos.add(valuesForMinute)
        // The check comes after the window is added, so the window holding the last reading is
        // always scanned before the loop stops.
        if (currentTimestamp >= lastTimestamp) break
        currentTimestamp += 60 * 1000
    }

    val kms: MutableList<List<Int>> = mutableListOf()
    // Without kilometer goals, all readings go into one bucket. That bucket is added even when
    // empty, so the list then holds one empty entry.
    if(kilometers.isEmpty()){
        kms.add(heartsRates.map { it.rate.toInt() })
    } else {
        val firstComparisonSortedList: List<RunningGoalEntity> = kilometers.sortedWith(SportActivityFieldComparator())
        firstComparisonSortedList.forEach {
            val list: List<Int> = heartsRates
                .filter { heart -> heart.timestamp >= it.initTime }
                .filter { heart -> heart.timestamp <= it.finishedTime }
                .map { it.rate.toInt() }
            // The check is on all readings, not on this kilometer's slice. So when any reading
            // exists there is one entry per kilometer, empty ones included, which keeps indices
            // aligned with the sorted goals.
            if (heartsRates.isNotEmpty()) kms.add(list)
        }
    }

    // Distances come in the stored order, not in the comparator order used for the heart-rate
    // buckets.
    val gaps: List<Int> = kilometers.map { it.distance }

    val slopesKms = mutableListOf<List<Int>>()
    // Sorted with a second comparator, and slices with no locations are dropped. This list can
    // therefore be shorter than the goals and need not match their positions.
    val secondComparisonSortedList: List<RunningGoalEntity> = kilometers.sortedWith(SportActivityFieldComparatorAlt())
    secondComparisonSortedList.forEach {
        val list: List<Int> = locationsDbo
            .filter { slope -> slope.timeInMillis >= it.initTime }
            .filter { slope -> slope.timeInMillis <= it.finishedTime }
            .map { it.altitude.toInt() }
        if (list.isNotEmpty()) slopesKms.add(list)
    }

    // Matching ignores case, and null or unrecognised text gives Unknown. toBo repeats this same
    // table.
    val origin = when ((trainingDbo?.origin ?: "").lowercase()) {
        "mobile" -> SportTrackOrigin.Mobile
        "watch" -> SportTrackOrigin.Watch
        "tablet" -> SportTrackOrigin.Tablet
        else -> SportTrackOrigin.Unknown
    }

    // An empty id means no video, and toDto relies on that to send no summary.
    val video = VideoSummaryBo(trainingDbo?.videoId ?: "")

    // The row holds a single calories value, so active and total calories both receive it
    // truncated to Int.
    return SportTrackBo(
        id = id,
        date = dateStr,
        dateCalendar = dateCal,
        sportType = sportType,
        origin = origin,
        distance = trainingDbo?.distance ?: 0,
        duration = trainingDbo?.duration?.toInt() ?: 0,
        slope = trainingDbo?.slope ?: 0,
        status = status,
        activeCalories = trainingDbo?.calories?.toInt() ?: 0,
        totalCalories = trainingDbo?.calories?.toInt() ?: 0,
        paceKm = trainingDbo?.paceKm ?: 0,
        ppmAverage = trainingDbo?.ppm ?: 0,
        ppmMax = ppmMax,
        ppmMin = ppmMin,
        slopeMax = slopeMax,
        slopeAverage = slopeAvg,
        slopeMin = slopeMin,
        locations = locationsDbo.toRunningLocations(), // helper del paquete locations
        kilometers = kilometers.map {
            RunningGoalBo(
                duration = it.duration,
                distance = it.distance,
                ppm = it.ppm,
                initTime = it.initTime,
                finishedTime = it.finishedTime
            )
        },
        pacesKm = gaps,
        slopesKm = slopesKms,
        heartRates = hearts,
        ppmsKm = kms,
        ppmsMin = minutos,
        videoSummary = video,
    )
}

/**
 * Converts sport tracks between the app's model, the Room rows and the server's form. The server
 * keeps each location as [latitude, longitude, altitude].
 */
object SportTrackMapper {

    fun toSportTrackBo(dbo: SportActivityWithRelationsDbo?): SportTrackBo = dbo.toSportTrackBo()

    /**
     * Reverses the row read but leaves out readings, locations and goals, which live in related
     * rows. bo.id.toLong() throws NumberFormatException for a non-numeric id, while the "-1"
     * default converts back cleanly.
     */
    fun toSportTrackEntity(bo: SportTrackBo): TrainingDbo = TrainingDbo(
        id = bo.id.toLong(),
        date = bo.date,
        distance = bo.distance,
        duration = bo.duration.toLong(),
        slope = bo.slope,
        calories = bo.totalCalories.toFloat(),
        paceKm = bo.paceKm,
        ppm = bo.ppmAverage,
        statusCode = bo.status.code,
        sportCode = bo.sportType.value,
        videoId = bo.videoSummary.id,
        origin = bo.origin.code,
    )

    /**
     * Each location becomes latitude, longitude and altitude in that order, and the per-kilometer
     * and per-minute lists pass through unchanged.
     */
    fun toDto(bo: SportTrackBo): SportTrackDto = SportTrackDto(
        id = bo.id, date = bo.date, sportId = bo.sportType.value, origin = bo.origin.code,
        distance = bo.distance, duration = bo.duration, slope = bo.slope,
        activeCalories = bo.activeCalories, totalCalories = bo.totalCalories, paceKm = bo.paceKm,
        ppmMin = bo.ppmMin, ppmAverage = bo.ppmAverage, ppmMax = bo.ppmMax,
        slopeMax = bo.slopeMax, slopeMin = bo.slopeMin, slopeAverage = bo.slopeAverage,
        locations = bo.locations.map { listOf(it.lat, it.long, it.altitude) },
        pacesKm = bo.pacesKm, slopesKm = bo.slopesKm, ppmsKm = bo.ppmsKm, ppmsMin = bo.ppmsMin,
        videoSummary = bo.videoSummary.id.takeIf { it.isNotEmpty() }?.let {
            // Only the id is filled and every other summary field is sent as null. An empty id
            // yields no summary at all.
            VideoSummaryDto(it, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        },
    )

    /**
     * Status is always Ended because the server form carries none. Other missing numbers become 0
     * and missing strings become empty.
     */
    fun toBo(dto: SportTrackDto): SportTrackBo = SportTrackBo(
        id = dto.id ?: "-1",
        date = dto.date.orEmpty(),
        dateCalendar = Calendar.getInstance().apply {
            try {
                // Any failure, including a null parse result caught by the same handler, keeps the
                // calendar at the current time. As above, the literal 'Z' means the default time
                // zone is used.
                time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).parse(dto.date.orEmpty())!!
            } catch (_: Exception) {
                /* keeps the current time */
            }
        },
        sportType = SportActivityTypes.fromCode(dto.sportId.orEmpty()),
        origin = when (dto.origin.orEmpty().lowercase()) {
            "mobile" -> SportTrackOrigin.Mobile
            "watch" -> SportTrackOrigin.Watch
            "tablet" -> SportTrackOrigin.Tablet
            else -> SportTrackOrigin.Unknown
        },
        distance = dto.distance ?: 0,
        duration = dto.duration ?: 0,
        slope = dto.slope ?: 0,
        status = SportTrackStatus.Ended,
        activeCalories = dto.activeCalories ?: 0,
        totalCalories = dto.totalCalories ?: 0,
        paceKm = dto.paceKm ?: 0,
        ppmAverage = dto.ppmAverage ?: 0,
        ppmMax = dto.ppmMax ?: 0,
        ppmMin = dto.ppmMin ?: 0,
        slopeMax = dto.slopeMax ?: 0,
        slopeMin = dto.slopeMin ?: 0,
        slopeAverage = dto.slopeAverage ?: 0,
        locations = dto.locations.orEmpty().filterNotNull().map {
            // Short or missing coordinate lists default to 0.0. Altitude is read from index 2, and
            // the other constructor arguments are fixed values.
            RunningLocationBo(
                it.getOrNull(SportTrackDto.LOCATION_LATITUDE_INDEX) ?: 0.0,
                it.getOrNull(SportTrackDto.LOCATION_LONGITUDE_INDEX) ?: 0.0,
                SportTrackStatus.Active, 0L, false, it.getOrNull(2) ?: 0.0
            )
        },
        pacesKm = dto.pacesKm.orEmpty().filterNotNull(),
        slopesKm = dto.slopesKm.orEmpty().map { it.orEmpty().filterNotNull() },
        ppmsKm = dto.ppmsKm.orEmpty().map { it.orEmpty().filterNotNull() },
        ppmsMin = dto.ppmsMin.orEmpty().map { it.orEmpty().filterNotNull() },
        videoSummary = VideoSummaryBo(dto.videoSummary?.id.orEmpty()),
    )
}
