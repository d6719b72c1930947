/*
 * Converts VideosAvailableDto to and from a JSON object whose only recognised key is
 * "availability", stored in the property videos. Reading skips every other key and leaves videos
 * null when the key is absent. Writing emits that single key and throws on a null DTO.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideosAvailableDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideosAvailableDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("availability")

    private val nullableListOfNullableStringAdapter =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "videos"
        )

    override fun fromJson(reader: JsonReader): VideosAvailableDto {
        reader.beginObject()
        var videos: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the only match the table allows; if availability is repeated, the
                // last array wins.
                0 -> videos = nullableListOfNullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value alike, so a sibling such as "total"
                    // does not stop the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideosAvailableDto(videos = videos)
    }

    override fun toJson(
        writer: JsonWriter,
        dto: VideosAvailableDto?
    ) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availability")
        nullableListOfNullableStringAdapter.toJson(writer, dto.videos)
        writer.endObject()
    }

    /**
     * The capacity of 40 fits "GeneratedJsonAdapter(VideosAvailableDto)" exactly: 20 + 1 + 18 + 1
     * characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("VideosAvailableDto").append(')')
    }
}
