/*
 * Converts a sport-class JSON object to and from SportClassDto, nesting the discipline list
 * adapter, which in turn reads each DisciplineDto, plus a video-summary list adapter and a
 * single-object adapter for lastWatchedVideo. Reading collects values into locals in any key order
 * and builds the DTO after endObject; writing emits the three keys in a fixed order.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class SportClassDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SportClassDto>() {

    /**
     * Indices 0 to 2 returned by selectName follow this order, which the when branches in fromJson
     * mirror.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userDisciplines", "videos", "lastWatchedVideo"
    )
    private val nullableListOfDisciplineDtoAdapter: JsonAdapter<List<DisciplineDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DisciplineDto::class.java),
        emptySet(),
        "userDisciplines"
    )
    private val nullableListOfVideoSummaryDtoAdapter: JsonAdapter<List<VideoSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VideoSummaryDto::class.java),
        emptySet(),
        "videos"
    )
    /**
     * Unlike the two list adapters, this one reads a single object, so lastWatchedVideo expects a
     * JSON object or null rather than an array.
     */
    private val nullableWatchedVideoSummaryDtoAdapter: JsonAdapter<WatchedVideoSummaryDto?> = moshi.adapter(
        WatchedVideoSummaryDto::class.java,
        emptySet(),
        "lastWatchedVideo"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SportClassDto)"

    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): SportClassDto {
        var userDisciplines: List<DisciplineDto>? = null
        var videos: List<VideoSummaryDto>? = null
        var lastWatchedVideo: WatchedVideoSummaryDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Absent keys leave their fields null and a repeated key keeps the last value; an
            // unmatched key gives -1 and is skipped with its value.
            when (reader.selectName(options)) {
                0 -> userDisciplines = nullableListOfDisciplineDtoAdapter.fromJson(reader)
                1 -> videos = nullableListOfVideoSummaryDtoAdapter.fromJson(reader)
                2 -> lastWatchedVideo = nullableWatchedVideoSummaryDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SportClassDto(userDisciplines, videos, lastWatchedVideo)
    }

    override fun toJson(writer: JsonWriter, dto: SportClassDto?) {
        // Only a non-null DTO can be written; a nullable value must be wrapped with nullSafe as
        // the message says.
        dto ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        // All three keys are written even when null, leaving the writer's serializeNulls setting
        // to decide whether null pairs appear.
        writer.name("userDisciplines")
        nullableListOfDisciplineDtoAdapter.toJson(writer, dto.userDisciplines)
        writer.name("videos")
        nullableListOfVideoSummaryDtoAdapter.toJson(writer, dto.videos)
        writer.name("lastWatchedVideo")
        nullableWatchedVideoSummaryDtoAdapter.toJson(writer, dto.lastWatchedVideo)
        writer.endObject()
    }

}
