/*
 * Converts a discipline JSON object to and from DisciplineDto. Reading fills four nullable locals
 * keyed by index into the options list, skips unknown keys and builds the DTO after the object
 * closes; writing emits the four keys in a fixed order.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class DisciplineDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DisciplineDto>() {

    /**
     * These indices, 0 to 3, must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "sportId", "videos"
    )
    /**
     * A single nullable string adapter serves id, name and sportId, so all three accept JSON null
     * as well as strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    private val nullableListOfVideoSummaryDtoAdapter: JsonAdapter<List<VideoSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VideoSummaryDto::class.java),
        emptySet(),
        "videos"
    )

    override fun toString(): String = "GeneratedJsonAdapter(DisciplineDto)"

    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): DisciplineDto {
        var id: String? = null
        var name: String? = null
        var sportId: String? = null
        var videos: List<VideoSummaryDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A missing key keeps its field null and a repeated one keeps the last value; an
            // unmatched key (-1) has its name and value skipped.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> sportId = nullableStringAdapter.fromJson(reader)
                3 -> videos = nullableListOfVideoSummaryDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DisciplineDto(id, name, sportId, videos)
    }

    override fun toJson(writer: JsonWriter, dto: DisciplineDto?) {
        // Only a non-null DTO can be written; a nullable value needs the nullSafe wrapper the
        // message names.
        dto ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, dto.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, dto.name)
        writer.name("sportId")
        nullableStringAdapter.toJson(writer, dto.sportId)
        writer.name("videos")
        nullableListOfVideoSummaryDtoAdapter.toJson(writer, dto.videos)
        writer.endObject()
    }

}
