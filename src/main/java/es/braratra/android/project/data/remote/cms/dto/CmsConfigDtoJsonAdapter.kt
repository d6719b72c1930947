/*
 * Converts CmsConfigDto to and from JSON with Moshi's streaming reader and writer. Reading matches
 * each name against a fixed options table by index and reads known values through one shared
 * nullable string adapter. It skips any other name and builds the DTO once the object closes.
 * Writing emits both names in a fixed order.
 */
package es.braratra.android.project.data.remote.cms.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CmsConfigDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CmsConfigDto>() {
    /**
     * The index order here decides the when branches in fromJson: key is 0 and androidApp is 1, so
     * reordering or inserting a name means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "androidApp")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = "GeneratedJsonAdapter(CmsConfigDto)"

    override fun fromJson(reader: JsonReader): CmsConfigDto {
        var key: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = nullableStringAdapter.fromJson(reader)

                // The JSON name androidApp fills the value property; if the name repeats, the
                // later read overwrites the earlier one.
                1 -> value = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CmsConfigDto(
            key = key,
            value = value
        )
    }

    override fun toJson(writer: JsonWriter, dto: CmsConfigDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, dto.key)

        writer.name("androidApp")
        nullableStringAdapter.toJson(writer, dto.value)

        writer.endObject()
    }
}
