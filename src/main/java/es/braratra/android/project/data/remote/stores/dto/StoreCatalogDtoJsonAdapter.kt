/*
 * Turns StoreCatalogDto into JSON and back through three nullable value adapters, one for each
 * field type, all resolved from Moshi at construction. fromJson walks the object's keys once. It
 * matches each key against a fixed option table and sends its value to the matching adapter, then
 * builds the DTO from whatever was collected. toJson writes the same three keys back in table
 * order.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoreCatalogDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreCatalogDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "identifier")

    /**
     * javaObjectType asks Moshi for the boxed Long adapter, which accepts a JSON null; the adapter
     * for primitive long would fail on one.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "identifier")

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StoreCatalogDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): StoreCatalogDto {
        var id: Long? = null
        var type: Int? = null
        var identifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"id":7,"type":2,"extra":true} gives indexes 0, 1 and -1, so extra is
            // skipped and the result is id=7, type=2, identifier=null.
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableLongAdapter.fromJson(reader)
                1 -> type = this.nullableIntAdapter.fromJson(reader)
                2 -> identifier = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required here, so an object with none of the known keys still builds
        // successfully.
        return StoreCatalogDto(
            id = id,
            type = type,
            identifier = identifier,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: StoreCatalogDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableLongAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.nullableIntAdapter.toJson(writer, value_.type)
        writer.name("identifier")
        this.nullableStringAdapter.toJson(writer, value_.identifier)
        writer.endObject()
    }
}
