/*
 * Converts a link between JSON and its datatype and id fields, reading keys in any order and
 * writing them as datatype then id.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class XMediaExtraInfoRegionLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<XMediaExtraInfoRegionLinkDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("datatype", "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "datatype")
    /**
     * javaObjectType asks for the boxed Long adapter, so a JSON null gives a null id instead of
     * failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): XMediaExtraInfoRegionLinkDto {
        var datatype: String? = null
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> datatype = nullableStringAdapter.fromJson(reader)
                // A value that is not a whole number within Long range makes the adapter throw,
                // which ends the whole parse.
                1 -> id = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject checks that the closing brace was reached, and the object is built only after
        // every key has been seen.
        reader.endObject()
        return XMediaExtraInfoRegionLinkDto(
            datatype = datatype,
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: XMediaExtraInfoRegionLinkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null datatype or id is written as an explicit null or left out depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("datatype")
        nullableStringAdapter.toJson(writer, value_.datatype)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(XMediaExtraInfoRegionLinkDto)"
}
