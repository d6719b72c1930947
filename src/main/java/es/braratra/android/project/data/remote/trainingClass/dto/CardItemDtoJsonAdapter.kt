/*
 * Converts CardItemDto to and from JSON by hand over Moshi's streaming reader and writer. The
 * constructor asks the Moshi instance for one adapter per property, and fromJson and toJson hand
 * each key's value to the matching adapter. Reading walks the object's keys and matches them by
 * index against a fixed name table, so the table's order and the when branches must stay in step.
 * Writing calls writer.name for all seven keys in the table's order, whatever their values.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import es.braratra.android.project.data.remote.classDetails.dto.ClassChallengeSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.history.dto.EventSummaryDto
import es.braratra.android.project.data.remote.runningChallenge.dto.RunningChallengeSummaryDto
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class CardItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardItemDto>() {

    /**
     * The position of each name is what selectName returns: type is 0 and sportTrackSummary is 6,
     * so inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "eventSummary",
            "videoSummary",
            "classChallengeSummary",
            "workoutSummary",
            "runningChallengeSummary",
            "sportTrackSummary")

    /**
     * The last argument is the property name Moshi puts in error messages, not a JSON key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableEventSummaryDtoAdapter: JsonAdapter<EventSummaryDto?> =
            moshi.adapter(EventSummaryDto::class.java, emptySet(), "eventSummaryDto")

    private val nullableVideoSummaryDtoAdapter: JsonAdapter<VideoSummaryDto?> =
            moshi.adapter(VideoSummaryDto::class.java, emptySet(), "videoSummaryDto")

    private val nullableClassChallengeSummaryDtoAdapter: JsonAdapter<ClassChallengeSummaryDto?> =
            moshi.adapter(ClassChallengeSummaryDto::class.java, emptySet(), "classChallengeSummaryDto")

    private val nullableWorkoutSummaryDtoAdapter: JsonAdapter<WorkoutSummaryDto?> =
            moshi.adapter(WorkoutSummaryDto::class.java, emptySet(), "workoutSummaryDto")

    private val nullableRunningChallengeSummaryDtoAdapter: JsonAdapter<RunningChallengeSummaryDto?> =
            moshi.adapter(RunningChallengeSummaryDto::class.java, emptySet(), "runningChallengeSummary")

    private val nullableSportTrackDtoAdapter: JsonAdapter<SportTrackDto?> =
            moshi.adapter(SportTrackDto::class.java, emptySet(), "sportTrackDto")

    /**
     * Capacity 33 is the exact length of the result: 21 characters of prefix, 11 for CardItemDto
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CardItemDto").append(')')
    }

    /**
     * Every local starts as null, so a key missing from the input leaves that property null in the
     * result. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CardItemDto {
        var type: String? = null
        var eventSummaryDto: EventSummaryDto? = null
        var videoSummaryDto: VideoSummaryDto? = null
        var classChallengeSummaryDto: ClassChallengeSummaryDto? = null
        var workoutSummaryDto: WorkoutSummaryDto? = null
        var runningChallengeSummary: RunningChallengeSummaryDto? = null
        var sportTrackDto: SportTrackDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, which falls to the skip branch.
            when (reader.selectName(options)) {
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> eventSummaryDto = nullableEventSummaryDtoAdapter.fromJson(reader)
                2 -> videoSummaryDto = nullableVideoSummaryDtoAdapter.fromJson(reader)
                3 -> classChallengeSummaryDto = nullableClassChallengeSummaryDtoAdapter.fromJson(reader)
                4 -> workoutSummaryDto = nullableWorkoutSummaryDtoAdapter.fromJson(reader)
                5 -> runningChallengeSummary = nullableRunningChallengeSummaryDtoAdapter.fromJson(reader)
                6 -> sportTrackDto = nullableSportTrackDtoAdapter.fromJson(reader)
                -1 -> {
                    // Both skips are needed: skipName consumes the unknown key and skipValue
                    // consumes its whole value, nested objects included, so unknown fields are
                    // ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for any enclosing
        // array or object.
        reader.endObject()
        return CardItemDto(
                type = type,
                eventSummaryDto = eventSummaryDto,
                videoSummaryDto = videoSummaryDto,
                classChallengeSummaryDto = classChallengeSummaryDto,
                workoutSummaryDto = workoutSummaryDto,
                runningChallengeSummary = runningChallengeSummary,
                sportTrackDto = sportTrackDto
        )
    }

    override fun toJson(writer: JsonWriter, value: CardItemDto?) {
        // A null card cannot be written by this adapter, so callers must wrap it with nullSafe, as
        // the message states.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is followed by its value. When the writer's serializeNulls is off, a key whose
        // value is written as JSON null is dropped from the output.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("eventSummary")
        nullableEventSummaryDtoAdapter.toJson(writer, value.eventSummaryDto)
        writer.name("videoSummary")
        nullableVideoSummaryDtoAdapter.toJson(writer, value.videoSummaryDto)
        writer.name("classChallengeSummary")
        nullableClassChallengeSummaryDtoAdapter.toJson(writer, value.classChallengeSummaryDto)
        writer.name("workoutSummary")
        nullableWorkoutSummaryDtoAdapter.toJson(writer, value.workoutSummaryDto)
        writer.name("runningChallengeSummary")
        nullableRunningChallengeSummaryDtoAdapter.toJson(writer, value.runningChallengeSummary)
        writer.name("sportTrackSummary")
        nullableSportTrackDtoAdapter.toJson(writer, value.sportTrackDto)
        writer.endObject()
    }
}
