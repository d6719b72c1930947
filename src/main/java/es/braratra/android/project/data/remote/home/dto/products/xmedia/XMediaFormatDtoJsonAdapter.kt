/*
 * Converts a format entry between JSON and its three fields, reading keys in any order and writing
 * them as format, codec, extension. One string adapter serves both text fields.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class XMediaFormatDtoJsonAdapter(moshi: Moshi) : JsonAdapter<XMediaFormatDto>() {
    /**
     * The index order here must match the when branches: 0 is format, 1 is codec, 2 is extension.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("format", "codec", "extension")

    /**
     * The boxed Int type lets a JSON null become a null format, while a number with a fraction or
     * beyond Int range makes the adapter throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "format")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "codec")

    override fun fromJson(reader: JsonReader): XMediaFormatDto {
        var format: Int? = null
        var codec: String? = null
        var extension: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val _selectName = reader.selectName(options)
            when (_selectName) {
                0 -> {
                    format = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    codec = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // Reuses the codec string adapter, as both fields are nullable strings.
                    extension = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the unknown value with all its nested content, so an extra
                    // key is passed over rather than failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys never seen stay null, and for a repeated key the last value read is kept.
        return XMediaFormatDto(
            format = format,
            codec = codec,
            extension = extension,
        )
    }

    override fun toJson(writer: JsonWriter, value_: XMediaFormatDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("format")
        nullableIntAdapter.toJson(writer, value_.format)
        writer.name("codec")
        nullableStringAdapter.toJson(writer, value_.codec)
        writer.name("extension")
        nullableStringAdapter.toJson(writer, value_.extension)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(XMediaFormatDto)"
}
