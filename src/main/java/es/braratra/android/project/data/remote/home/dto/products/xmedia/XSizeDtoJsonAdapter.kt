/*
 * Converts XSizeDto to and from JSON with Moshi's streaming API, reusing three boxed-type adapters
 * that are built once in the constructor. fromJson walks the object's keys, dispatches on each
 * key's index in the option table and ignores unknown keys. toJson writes the four keys back in a
 * fixed order.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class XSizeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<XSizeDto>() {
    /**
     * Indexes 0 to 3 here ("width", "idSize", "code", "height") are the branch values in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "idSize", "code",
        "height")

    /**
     * javaObjectType requests the boxed Integer adapter. Moshi makes that adapter accept null,
     * unlike the primitive int adapter, which rejects JSON null. It is shared by width and height.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    /**
     * Boxed Long for the same reason. Because idSize is 64-bit, an identifier above 2147483647
     * still parses.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "idSize")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Capacity 30 is 21 characters for the prefix, 8 for "XSizeDto" and 1 for ")".
     */
    override fun toString(): String = buildString(30) {
			append("GeneratedJsonAdapter(").append("XSizeDto").append(')')
		}

    /**
     * Missing keys stay null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): XSizeDto {
        var width: Int? = null
        var idSize: Long? = null
        var code: String? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> width = nullableIntAdapter.fromJson(reader)
                1 -> idSize = nullableLongAdapter.fromJson(reader)
                2 -> code = nullableStringAdapter.fromJson(reader)
                3 -> height = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched names are consumed and their values skipped whole, including
                    // nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return XSizeDto(
            width = width,
            idSize = idSize,
            code = code,
            height = height
        )
    }

    override fun toJson(writer: JsonWriter, value_: XSizeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes width, idSize, code and height in that order. Null properties follow the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("idSize")
        nullableLongAdapter.toJson(writer, value_.idSize)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
