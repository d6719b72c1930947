/*
 * Converts HistoryItemDto to and from JSON with Moshi's streaming reader and writer. The
 * constructor asks the given Moshi for one delegate adapter per field type, once. fromJson and
 * toJson then reuse those delegates on every call, and the single String adapter serves both id
 * and type. fromJson matches each key against a fixed option table and hands the value to the
 * matching delegate, while toJson writes the eleven keys in the same order.
 * @JsonClass(generateAdapter = true) makes Moshi look up an adapter by this class name next to
 * HistoryItemDto, so renaming or moving it breaks that lookup.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import es.braratra.android.project.data.remote.classDetails.dto.ChallengeSummaryDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.runningChallenge.dto.RunningChallengeDto
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackSummaryDto
import es.braratra.android.project.data.remote.sportclasses.dto.WatchedVideoSummaryDto

class HistoryItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryItemDto>(){

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * those positions. For example, "activity" at 7 lands in the sportActivity slot. Reordering
     * this list without the branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type", "event", "watchedVideo", "workout", "classChallenge", "sportTrack", "activity", "runningChallenge", "inProgress", "includedIn")

    /**
     * The third argument only names the field in Moshi's error messages. The same adapter also
     * reads and writes type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableEventSummaryDtoAdapter: JsonAdapter<EventSummaryDto?> =
        moshi.adapter(EventSummaryDto::class.java, emptySet(), "event")

    private val nullableWatchedVideoSummaryDtoAdapter: JsonAdapter<WatchedVideoSummaryDto?> =
        moshi.adapter(WatchedVideoSummaryDto::class.java, emptySet(), "watchedVideo")

    private val nullableWorkoutSummaryDtoAdapter: JsonAdapter<WorkoutSummaryDto?> =
        moshi.adapter(WorkoutSummaryDto::class.java, emptySet(), "workout")

    private val nullableChallengeSummaryDtoAdapter: JsonAdapter<ChallengeSummaryDto?> =
        moshi.adapter(ChallengeSummaryDto::class.java, emptySet(), "classChallenge")

    private val nullableSportTrackSummaryDtoAdapter: JsonAdapter<SportTrackSummaryDto?> =
        moshi.adapter(SportTrackSummaryDto::class.java, emptySet(), "sportTrack")

    /**
     * Requested under the name sportActivity, although the JSON key it serves is "activity".
     */
    private val nullableSportActivityDtoAdapter: JsonAdapter<SportActivityDto?> =
        moshi.adapter(SportActivityDto::class.java, emptySet(), "sportActivity")

    private val nullableRunningChallengeDtoAdapter: JsonAdapter<RunningChallengeDto?> =
        moshi.adapter(RunningChallengeDto::class.java, emptySet(), "runningChallenge")

    private val nullableInProgressSummaryDtoAdapter: JsonAdapter<InProgressSummaryDto?> =
        moshi.adapter(InProgressSummaryDto::class.java, emptySet(), "inProgress")

    private val nullableIncludedInDtoAdapter: JsonAdapter<IncludedInDto?> =
        moshi.adapter(IncludedInDto::class.java, emptySet(), "includedIn")

    override fun toString(): String {
        return "GeneratedJsonAdapter(HistoryItemDto)"
    }

    /**
     * The reader must be at the start of an object; any other token makes beginObject throw.
     * Errors from the delegate adapters propagate unchanged.
     */
    override fun fromJson(reader: JsonReader): HistoryItemDto {
        reader.beginObject()

        // Every field starts as null, so keys missing from the JSON leave null in the result. If a
        // key appears twice, the later value wins.
        var id: String? = null
        var type: String? = null
        var event: EventSummaryDto? = null
        var watchedVideo: WatchedVideoSummaryDto? = null
        var workout: WorkoutSummaryDto? = null
        var classChallenge: ChallengeSummaryDto? = null
        var sportTrack: SportTrackSummaryDto? = null
        var activity: SportActivityDto? = null
        var runningChallenge: RunningChallengeDto? = null
        var inProgress: InProgressSummaryDto? = null
        var includedIn: IncludedInDto? = null

        while (reader.hasNext()) {
            // For example, a key "workout" gives index 4, and its value is parsed by the
            // WorkoutSummaryDto delegate.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> event = nullableEventSummaryDtoAdapter.fromJson(reader)
                3 -> watchedVideo = nullableWatchedVideoSummaryDtoAdapter.fromJson(reader)
                4 -> workout = nullableWorkoutSummaryDtoAdapter.fromJson(reader)
                5 -> classChallenge = nullableChallengeSummaryDtoAdapter.fromJson(reader)
                6 -> sportTrack = nullableSportTrackSummaryDtoAdapter.fromJson(reader)
                7 -> activity = nullableSportActivityDtoAdapter.fromJson(reader)
                8 -> runningChallenge = nullableRunningChallengeDtoAdapter.fromJson(reader)
                9 -> inProgress = nullableInProgressSummaryDtoAdapter.fromJson(reader)
                10 -> includedIn = nullableIncludedInDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys give -1. Skipping both the name and the value keeps the reader
                    // aligned on the next key, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Must follow the loop so the reader leaves this object before the caller reads on.
        reader.endObject()

        return HistoryItemDto(
            id = id,
            type = type,
            event = event,
            watchedVideo = watchedVideo,
            workout = workout,
            classChallenge = classChallenge,
            sportTrack = sportTrack,
            sportActivity = activity,
            runningChallenge = runningChallenge,
            inProgress = inProgress,
            includedIn = includedIn
        )
    }

    /**
     * A null item is rejected rather than written as JSON null; callers that need null use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: HistoryItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out in the same order as options. The property sportActivity is written under
        // "activity", so the output reads back through fromJson.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("event")
        nullableEventSummaryDtoAdapter.toJson(writer, value.event)

        writer.name("watchedVideo")
        nullableWatchedVideoSummaryDtoAdapter.toJson(writer, value.watchedVideo)

        writer.name("workout")
        nullableWorkoutSummaryDtoAdapter.toJson(writer, value.workout)

        writer.name("classChallenge")
        nullableChallengeSummaryDtoAdapter.toJson(writer, value.classChallenge)

        writer.name("sportTrack")
        nullableSportTrackSummaryDtoAdapter.toJson(writer, value.sportTrack)

        writer.name("activity")
        nullableSportActivityDtoAdapter.toJson(writer, value.sportActivity)

        writer.name("runningChallenge")
        nullableRunningChallengeDtoAdapter.toJson(writer, value.runningChallenge)

        writer.name("inProgress")
        nullableInProgressSummaryDtoAdapter.toJson(writer, value.inProgress)

        writer.name("includedIn")
        nullableIncludedInDtoAdapter.toJson(writer, value.includedIn)

        writer.endObject()
    }
}
