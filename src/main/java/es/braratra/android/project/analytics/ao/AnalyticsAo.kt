/*
 * Holds plain data classes that carry event fields into analytics calls. They have no behaviour
 * beyond data-class equality and copying, and nearly every field defaults to null, so callers fill
 * in only what an event needs.
 */
package es.braratra.android.project.analytics.ao

/*
 * Event payloads of AnalyticsClient, with the fields FirebaseClient sends.
 */

/** categoryId is the session UUID of the challenge (empty when there is none). */
data class ChallengeAo(val categoryId: String? = null, val itemId: String? = null, val typologyId: String? = null)

/** categoryId is the session UUID of the program (empty when there is none). */
data class WorkoutAo(val categoryId: String? = null, val itemId: String? = null, val typologyId: String? = null)

/**
 * Describes a sport item; duration is a String here, while ClassInfo keeps duration as an Int, so
 * callers format it before passing it.
 */
data class SportDetails(
    val uuid: String? = null,
    val itemId: String? = null,
    val title: String? = null,
    val sportId: String? = null,
    val discipline: String? = null,
    val intensity: String? = null,
    val level: String? = null,
    val duration: String? = null,
    val trainer: String? = null,
    val contentType: String? = null,
    val typology: String? = null,
    val programId: String? = null,
    val challengeId: String? = null,
    val originTag: String? = null,
    val completedPercentage: Int? = null,
)

/**
 * Describes video playback; duration, currentTime and percent are Strings, and visible is the only
 * non-null field, defaulting to true.
 */
data class VideoAo(
    val itemId: String? = null,
    val uuid: String? = null,
    val title: String? = null,
    val url: String? = null,
    val host: String? = null,
    val duration: String? = null,
    val currentTime: String? = null,
    val percent: String? = null,
    val visible: Boolean = true,
    val localDownload: Boolean? = null,
    val typology: String? = null,
    val programId: String? = null,
    val challengeId: String? = null,
    val programUuid: String? = null,
    val challengeUuid: String? = null,
)

/**
 * A flash training event must name its id; every other field, including visible, may stay null.
 */
data class FlashTrainingAo(
    val id: String,
    val uuid: String? = null,
    val title: String? = null,
    val duration: String? = null,
    val originTag: String? = null,
    val url: String? = null,
    val host: String? = null,
    val visible: Boolean? = null,
    val currentTime: String? = null,
    val percent: String? = null,
    val typology: String? = null,
)

/**
 * Describes an item; id is required, and price and index are non-null with defaults of 0.0 and 0,
 * so an unset price reads as zero rather than missing.
 */
data class ItemInfo(
    val id: String,
    val name: String? = null,
    val category: String? = null,
    val variant: String? = null,
    val brand: String? = null,
    val currency: String? = null,
    val price: Double = 0.0,
    val index: Int = 0,
)

/**
 * Race measures are whole numbers, so a distance such as 5.7 km must be rounded or truncated by
 * the caller before it fits km.
 */
data class RaceInfo(
    val startTime: String? = null,
    val endTime: String? = null,
    val itemId: String? = null,
    val km: Int? = null,
    val averagePace: Int? = null,
    val kcal: Int? = null,
    val elevation: Int? = null,
    val ppm: Int? = null,
    val challengeUuid: String? = null,
)

/**
 * Describes a class event; duration, kcal, ppm and completedPercentage are Ints, while startTime
 * and endTime are Strings.
 */
data class ClassInfo(
    val uuid: String? = null,
    val pageTitle: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val itemId: String? = null,
    val sportId: String? = null,
    val discipline: String? = null,
    val intensity: String? = null,
    val duration: Int? = null,
    val level: String? = null,
    val trainer: String? = null,
    val contentType: String? = null,
    val kcal: Int? = null,
    val ppm: Int? = null,
    val completedPercentage: Int? = null,
    val typology: String? = null,
    val programId: String? = null,
    val challengeId: String? = null,
)
