/*
 * Converts PostureDto to and from a three-key JSON object with Moshi. fromJson matches each key by
 * its position in options and fills the matching local through one shared string adapter. It skips
 * unknown keys and builds the DTO at the end. toJson refuses a null DTO and otherwise writes id,
 * name and imageUrl in that order.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PostureDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostureDto>() {
    /**
     * Index 0 is id, 1 is name and 2 is imageUrl; the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "imageUrl"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PostureDto)"

    override fun fromJson(reader: JsonReader): PostureDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var imageUrl: String? = null

        // Missing keys keep their starting null, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PostureDto(
            id = id,
            name = name,
            imageUrl = imageUrl
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PostureDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
