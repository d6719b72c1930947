/*
 * Reads and writes CollectionDto JSON with Moshi's streaming API, handing the nested props object
 * to a PropsDto adapter obtained from the same Moshi instance. fromJson matches each name against
 * the options table by index, keeps known values in locals and skips unknown ones. It builds the
 * DTO after the object closes, so absent names stay null. toJson writes all three names in a fixed
 * order.
 */
package es.braratra.android.project.data.remote.cms.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CollectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "props", "segment")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullablePropsDtoAdapter: JsonAdapter<PropsDto?> =
        moshi.adapter(PropsDto::class.java, emptySet(), "props")

    override fun toString(): String = "GeneratedJsonAdapter(CollectionDto)"

    override fun fromJson(reader: JsonReader): CollectionDto {
        var name: String? = null
        var props: PropsDto? = null
        var segment: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)

                1 -> props = nullablePropsDtoAdapter.fromJson(reader)

                2 -> segment = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value, including any nested object or array, are
                    // consumed, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CollectionDto(
            name = name,
            props = props,
            segment = segment
        )
    }

    override fun toJson(writer: JsonWriter, dto: CollectionDto?) {
        if (dto == null) {
            // A null DTO throws rather than producing JSON null; callers wanting null output wrap
            // the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, dto.name)

        writer.name("props")
        nullablePropsDtoAdapter.toJson(writer, dto.props)

        writer.name("segment")
        nullableStringAdapter.toJson(writer, dto.segment)

        writer.endObject()
    }
}
