/*
 * Converts XProductMediaDto to and from JSON through Moshi's streaming reader and writer. The
 * adapters for strings and for the two list types are obtained once from the Moshi instance in the
 * constructor and reused on every call. Reading matches keys against a prebuilt option table.
 * Writing emits the same four keys in a fixed order. Moshi resolves the adapter for a class
 * annotated @JsonClass(generateAdapter = true) by looking up a class with the same name plus the
 * JsonAdapter suffix, so renaming either class breaks that pairing.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class XProductMediaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<XProductMediaDto>() {
    /**
     * The key order here fixes the indexes that selectName returns, and the when branches in
     * fromJson rely on them: "colorCode" is 0, "path" 1, "xmediaLocations" 2, "xmediaItems" 3.
     * Reordering one without the other silently assigns values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colorCode", "path",
        "xmediaLocations", "xmediaItems")

    /**
     * One String adapter serves both colorCode and path.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "colorCode")

    /**
     * The parameterized List type carries the element type, so Moshi resolves XMediaLocationDto's
     * adapter for each element; a raw List class would lose that type.
     */
    private val nullableListOfNullableXMediaLocationDtoAdapter:
            JsonAdapter<List<XMediaLocationDto?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, XMediaLocationDto::class.java),
            emptySet(), "xMediaLocations")

    /**
     * Built the same way as the location list adapter, but for XMediaItemDto elements.
     */
    private val nullableListOfNullableXMediaItemDtoAdapter:
            JsonAdapter<List<XMediaItemDto?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, XMediaItemDto::class.java),
            emptySet(), "xMediaItems")

    /**
     * Capacity 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16
     * for "XProductMediaDto" and 1 for ")".
     */
    override fun toString(): String = buildString(38) {
			append("GeneratedJsonAdapter(").append("XProductMediaDto").append(')')
		}

    /**
     * Any key absent from the object leaves its property null. A key seen twice keeps its last
     * value, because each match simply reassigns the local.
     */
    override fun fromJson(reader: JsonReader): XProductMediaDto {
        var colorCode: String? = null
        var path: String? = null
        var xMediaLocations: List<XMediaLocationDto?>? = null
        var xMediaItems: List<XMediaItemDto?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> colorCode = nullableStringAdapter.fromJson(reader)
                1 -> path = nullableStringAdapter.fromJson(reader)
                2 -> xMediaLocations = nullableListOfNullableXMediaLocationDtoAdapter.fromJson(reader)
                3 -> xMediaItems = nullableListOfNullableXMediaItemDtoAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value. Both are discarded, which means extra fields in
                    // the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject requires every member to have been consumed, and the loop ensures this by
        // reading or skipping each one.
        reader.endObject()
        return XProductMediaDto(
            colorCode = colorCode,
            path = path,
            xMediaLocations = xMediaLocations,
            xMediaItems = xMediaItems
        )
    }

    override fun toJson(writer: JsonWriter, value_: XProductMediaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written every time, spelled as in options, so the output reads back
        // through fromJson. Whether a null property becomes an explicit JSON null or is dropped
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("colorCode")
        nullableStringAdapter.toJson(writer, value_.colorCode)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("xmediaLocations")
        nullableListOfNullableXMediaLocationDtoAdapter.toJson(writer, value_.xMediaLocations)
        writer.name("xmediaItems")
        nullableListOfNullableXMediaItemDtoAdapter.toJson(writer, value_.xMediaItems)
        writer.endObject()
    }
}
