/*
 * Converts a catalog JSON object to and from CatalogDto, handing each of its five list fields to
 * one of three Moshi list adapters built once in the constructor. Reading gathers values into
 * locals in whatever key order arrives and builds the DTO only after the closing brace. Writing
 * always emits the five keys in one fixed order. The howtos field reuses the video-summary list
 * adapter and challenges reuses the workout-summary one.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.filters.dto.FilterGroupDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class CatalogDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogDto>() {

    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * rely on this order; changing one without the other sends values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "trainingClasses", "workouts", "howtos", "challenges", "filters"
    )
    private val nullableListOfVideoSummaryDtoAdapter: JsonAdapter<List<VideoSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VideoSummaryDto::class.java),
        emptySet(),
        "trainingClasses"
    )
    private val nullableListOfWorkoutSummaryDtoAdapter: JsonAdapter<List<WorkoutSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WorkoutSummaryDto::class.java),
        emptySet(),
        "workouts"
    )
    private val nullableListOfFilterGroupDtoAdapter: JsonAdapter<List<FilterGroupDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, FilterGroupDto::class.java),
        emptySet(),
        "filters"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CatalogDto)"

    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): CatalogDto {
        var trainingClasses: List<VideoSummaryDto>? = null
        var workouts: List<WorkoutSummaryDto>? = null
        var howtos: List<VideoSummaryDto>? = null
        var challenges: List<WorkoutSummaryDto>? = null
        var filters: List<FilterGroupDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and a missing key leaves its field null,
            // so {"workouts":[]} gives an empty workouts list and four nulls.
            when (reader.selectName(options)) {
                0 -> trainingClasses = nullableListOfVideoSummaryDtoAdapter.fromJson(reader)
                1 -> workouts = nullableListOfWorkoutSummaryDtoAdapter.fromJson(reader)
                2 -> howtos = nullableListOfVideoSummaryDtoAdapter.fromJson(reader)
                3 -> challenges = nullableListOfWorkoutSummaryDtoAdapter.fromJson(reader)
                4 -> filters = nullableListOfFilterGroupDtoAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key yields -1; its name and its whole value, nested or not, are
                    // skipped so unknown fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CatalogDto(trainingClasses, workouts, howtos, challenges, filters)
    }

    override fun toJson(writer: JsonWriter, dto: CatalogDto?) {
        // Only a non-null DTO can be written; a null value must go through the nullSafe wrapper
        // the message names.
        dto ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        // Keys are written even for null lists; whether a null pair appears in the output depends
        // on the writer's serializeNulls setting.
        writer.name("trainingClasses")
        nullableListOfVideoSummaryDtoAdapter.toJson(writer, dto.trainingClasses)
        writer.name("workouts")
        nullableListOfWorkoutSummaryDtoAdapter.toJson(writer, dto.workouts)
        writer.name("howtos")
        nullableListOfVideoSummaryDtoAdapter.toJson(writer, dto.howtos)
        writer.name("challenges")
        nullableListOfWorkoutSummaryDtoAdapter.toJson(writer, dto.challenges)
        writer.name("filters")
        nullableListOfFilterGroupDtoAdapter.toJson(writer, dto.filters)
        writer.endObject()
    }

}
