/*
 * Maps SlugDto to and from a JSON object with name, type and code keys through Moshi. Reading
 * matches each key by its position in options and fills locals through one shared string adapter
 * before building the DTO. Writing emits the three keys in a fixed order.
 * PageSectionDtoJsonAdapter requests a SlugDto adapter for its slugCMS key.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SlugDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SlugDto>() {
    /**
     * The order ties each name to a when branch: 0 is name, 1 is type, 2 is code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "type",
        "code"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SlugDto)"

    override fun fromJson(reader: JsonReader): SlugDto {
        reader.beginObject()
        var name: String? = null
        var type: String? = null
        var code: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> code = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SlugDto(
            name = name,
            type = type,
            code = code
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SlugDto?
    ) {
        // A null SlugDto throws here; null fields inside a non-null one are passed on to the
        // string adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
