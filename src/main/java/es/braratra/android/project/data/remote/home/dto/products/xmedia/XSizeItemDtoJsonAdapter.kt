/*
 * Converts XSizeItemDto to and from JSON via Moshi's streaming API. It hands the sizes list to
 * Moshi's adapter for List<XSizeDto>, which resolves XSizeDto's own adapter for each element.
 * Unknown keys are skipped on read, and all three keys are written on output.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class XSizeItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<XSizeItemDto>() {
    /**
     * Index 0 is "sizes", 1 is "format" and 2 is "clazz", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sizes", "format", "clazz")

    private val nullableListOfNullableXSizeDtoAdapter: JsonAdapter<List<XSizeDto?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, XSizeDto::class.java), emptySet(),
            "sizes")

    /**
     * Shared by format and clazz. The boxed type lets a JSON null be read as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "format")

    /**
     * Capacity 34 is 21 characters for the prefix, 12 for "XSizeItemDto" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
			append("GeneratedJsonAdapter(").append("XSizeItemDto").append(')')
		}

    /**
     * Both integer fields go through the same adapter, so a JSON null or a missing key yields null
     * for either one.
     */
    override fun fromJson(reader: JsonReader): XSizeItemDto {
        var sizes: List<XSizeDto?>? = null
        var format: Int? = null
        var clazz: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sizes = nullableListOfNullableXSizeDtoAdapter.fromJson(reader)
                1 -> format = nullableIntAdapter.fromJson(reader)
                2 -> clazz = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Skips both the name and the value of an unknown key so the reader stays
                    // aligned on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return XSizeItemDto(
            sizes = sizes,
            format = format,
            clazz = clazz
        )
    }

    override fun toJson(writer: JsonWriter, value_: XSizeItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key spellings match options, so the written JSON parses back through fromJson.
        writer.beginObject()
        writer.name("sizes")
        nullableListOfNullableXSizeDtoAdapter.toJson(writer, value_.sizes)
        writer.name("format")
        nullableIntAdapter.toJson(writer, value_.format)
        writer.name("clazz")
        nullableIntAdapter.toJson(writer, value_.clazz)
        writer.endObject()
    }
}
